/*
 * Plain serializable holder for one menu entry: an id, a display name, a colour value and an image
 * value. It is filled by the full constructor, or by the setters after the empty one. Being
 * Serializable lets it travel in Intent extras.
 */
package Core.BL;

import java.io.Serializable;

public class ItemMenu implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int colorItem;
	private int image;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getColorItem() {
		return colorItem;
	}
	public void setColorItem(int colorItem) {
		this.colorItem = colorItem;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	
	public ItemMenu(){
		
	}
	
	public ItemMenu(int id, String name, int colorItem, int image){
		this.id = id;
		this.name = name;
		this.colorItem = colorItem;
		this.image = image;
	}

}
