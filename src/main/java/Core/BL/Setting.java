/*
 * Holds one setting as an id, name, description and value, each readable and writable; the value
 * is kept as a string.
 */
package Core.BL;

/**
 * One row of the Settings table.
 */
public class Setting {

	private int id;
	private String name;
	private String description;
	private String value;

	/**
	 * Leaves the id at zero and the strings at null, for callers that fill the fields through the
	 * setters.
	 */
	public Setting() {
	}

	public Setting(int id, String name, String description, String value) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.value = value;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
