/*
 * Models one descriptive property of a content item and maps it to and from the Properties table.
 * A Cursor constructor reads a row, and a constructor taking enums builds a new property from
 * Constants codes. The static list, count and delete helpers and InsertPropertyByContentId all get
 * the language-specific DatabaseHelper through Utility.LanguageDb. ToPropertyValues turns the
 * fields into column values and skips the zero or empty ones. Database errors are logged and never
 * thrown.
 */
package Core.BL;

import Core.DL.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/* Property: caratteristiche e descrizione di un contenuto
 */

public class Property{

	public static final String TABLE_PROPERTIES = "Properties";
	public static final String KEY_IDCONTENT = "IdContent";
	public static final String KEY_CODE = "Code";
	public static final String KEY_LABEL = "Label";
	public static final String KEY_VALUE = "Value";
	public static final String KEY_ORDINAL = "Ordinal";
	public static final String KEY_ICON = "Icon";
	
	
	//costante nodi xml associati a property
	private static final String TAG_PROPERTY = "Property";
	
	//costruttore vuoto
	public Property(){
		
	}
	
	//costruttore cursore
	public Property(Cursor c){
		code = c.getInt(c.getColumnIndex(KEY_CODE));
		setIdContent(c.getInt(c.getColumnIndex(KEY_IDCONTENT)));
		label = c.getString(c.getColumnIndex(KEY_LABEL));
		value = c.getString(c.getColumnIndex(KEY_VALUE));
		order = c.getInt(c.getColumnIndex(KEY_ORDINAL));
		icon  = c.getInt(c.getColumnIndex(KEY_ICON));
		
	}

	//costruttore Property
	public Property(String value, int order, Constants.Icon icon, Constants.PropertyCode propertyCode){
		// Enum values are converted to their stored ints here; idContent stays 0 until
		// InsertPropertyByContentId sets it.
		this.code = propertyCode.toPropertyCode();
		// Every property built this way gets the fixed label "label".
		this.label = "label";
		this.value = value; 
		this.order = order;
		this.icon = icon.toIcon();
	}
	

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getIdContent() {
		return idContent;
	}
	public void setIdContent(int idContent) {
		this.idContent = idContent;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	
	private int code;
	private int idContent;
	private String label;
	private String value;
	private int order;
	private int icon;
	
	
	//Lista membri group properties
	public static List<Property> ListPropertiesByContent(Context con, int id_content){
		List<Property> grouped_list = null;
		try {
			//inizializzazione db
			DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
			grouped_list = db_helper.getAllPropertiesByContent(id_content);
		}catch (Exception e) {
			Log.v("Property","errore nei dati Property by content");
			// Unlike Media's list helpers, a failure here gives an empty list instead of null, so
			// callers can iterate without a null check.
			grouped_list = new ArrayList<Property>();
		}
		return grouped_list;
		
	}
	
	
	//count property by id content
	public static int GetCountByContent(Context con, int id_content){
		
		int countProperties = 0;
		try {
			//inizializzazione db
			DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
			countProperties = db_helper.getCountPropertiesByContent(id_content);
		}catch (Exception e) {
			Log.v("Property","errore nei dati Property by content");
		}
		// Returns 0 both when the query fails and when there are no properties.
		return countProperties;
	}
	
	//inserisce la property con l'id del content
	public int InsertPropertyByContentId(Context con, int idContent){
		int result =0;
		try {
			//inizializzazione db
			DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
			// The content id is set before the insert so the row links to that content; the insert
			// id is cast from long to int, and 0 is returned on failure.
			this.setIdContent(idContent);
			result = (int) db_helper.InsertProperty(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("Property","Errore nell'insert property by content");
		}
		return result;
	}
	
	//cancella la property con id content
	public static void DeletePropertyByContentId(Context con, int idContent){
		try {
			//inizializzazione db
			DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
			// Removes every property of the content; errors are printed and logged only.
			db_helper.DeletePropertyByIdcontent(idContent);
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("Property","Errore delete property by idContent");
		}
		
	}
	
	
	//valori della property per il database
	public ContentValues ToPropertyValues(){
		
		ContentValues initialValues = new ContentValues();
		// Zero codes, ids, order and icon, and empty label or value, are left out; for example,
		// order 0 produces no Ordinal entry.
		if(code > 0) initialValues.put(KEY_CODE, code);
		if(getIdContent() > 0) initialValues.put(KEY_IDCONTENT, getIdContent());
		if(label != null && label.isEmpty() == false) initialValues.put(KEY_LABEL, label);
		if(value != null && value.isEmpty() == false) initialValues.put(KEY_VALUE, value);
		if(order > 0) initialValues.put(KEY_ORDINAL, order);
		if(icon > 0) initialValues.put(KEY_ICON, icon);
		return initialValues;
		
	}
	
}
