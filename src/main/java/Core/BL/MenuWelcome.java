/*
 * Holds one welcome-menu entry: an id plus four names, one per language. It only stores values:
 * each setter replaces its field, names stay null until set, and nothing picks a name for the
 * current language.
 */
package Core.BL;

/*
 * MenuWelcome: voce del menu di benvenuto con il nome in ogni lingua
 */

public class MenuWelcome {

	private int id;
	private String nameItalian;
	private String nameGerman;
	private String nameEnglish;
	private String nameRomania;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getNameItalian() {
		return nameItalian;
	}
	public void setNameItalian(String name) {
		this.nameItalian = name;
	}
	public String getNameGerman() {
		return nameGerman;
	}
	public void setNameGerman(String germanName) {
		this.nameGerman = germanName;
	}
	public String getNameEnglish() {
		return nameEnglish;
	}
	public void setNameEnglish(String value) {
		this.nameEnglish = value;
	}
	public String getNameRomania() {
		return nameRomania;
	}
	public void setNameRomania(String value) {
		this.nameRomania = value;
	}
	
	
}
