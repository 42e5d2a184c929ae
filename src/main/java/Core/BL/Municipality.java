package Core.BL;

/* Municipality: content dei municipi
 * con abitanti, province e superficie
 */

public class Municipality extends Content {

	private static final long serialVersionUID = -7505592456885489362L;
	
	private String people;
	private String provinces;
	private String surface;
	
	//ritorna numero abitanti
	public String getPeople(){
		return this.people;
		
	}
	
	public void setPeople(String value){
		this.people = value;
	}
	

	//ritorna superficie
	public String getSurface(){
		return this.surface;
		
	}
	public void setSurface(String value){
		this.surface = value;
	}

	public String getProvinces() {
		return provinces;
	}
	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}
	
	
}
