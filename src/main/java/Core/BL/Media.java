/*
 * Models one media row (image or video) tied to a content item and converts it between three
 * forms: a JSON object, an HTML/XML page, and a database cursor or ContentValues. The JSON
 * constructor fills image data, and the string constructor pulls video data out of the page with
 * XPath. The Cursor constructor and ToMediaValues map the same fields to the Media table's
 * columns. The static list and count helpers, Delete, InsertMediaByContentId and UpdateMedia all
 * get the DatabaseHelper for the current language database from Utility.LanguageDb. Parse, query
 * and write failures are logged rather than thrown, so callers must check for null lists, zero
 * counts and half-filled objects.
 */
package Core.BL;

import Core.DL.DatabaseHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Media {

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public Constants.MediaType getType() {
		return type;
	}
	public void setType(Constants.MediaType type) {
		this.type = type;
	}
	public int getIdContent() {
		return idContent;
	}
	public void setIdContent(int idContent) {
		this.idContent = idContent;
	}
	public int getFid() {
		return fid;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String idVideo) {
		this.source = idVideo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
	public boolean isModified() {
		return modified;
	}
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public boolean isIncomplete() {
		return incomplete;
	}
	public void setIncomplete(boolean incomplete) {
		this.incomplete = incomplete;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	
	/**
	 * Stays 0 for objects built from JSON or XML; only the Cursor constructor loads a real value.
	 */
	private int id;
	
	//media general structure
	private String path;
	private String mimeType;
	private Constants.MediaType type;
	
	/**
	 * Numeric file id taken from the JSON "fid" field, or from the trailing number of the page's
	 * "about" attribute for videos.
	 */
	private int fid;
	private int idContent;
	private String title;
	private String description;
	
	//media image structure
	private int width;
	private int height;
	private int filesize;
	
	//media video
	private String source;
	
	//period of synch and modify
	private boolean modified;
	/**
	 * Set from JSON "timestamp" for images; video parsing forces it to 0.
	 */
	private int timeStamp;
	
	//indica che il media chiede il refill perche' incompleto
	private boolean incomplete = false;
	
	
	//lista chiavi media
	public static final String TABLE_MEDIA = "Media";
	public static final String KEY_ID = "Id";
	public static final String KEY_PATH = "Path";
	public static final String KEY_TYPE = "Type";
	public static final String KEY_IDCONTENT = "IdContent";
	public static final String KEY_FID = "Fid";
	public static final String KEY_IDVIDEO = "IdVideo";
	public static final String KEY_TIMESTAMP = "Timestamp";
	public static final String KEY_WIDTH = "Width";
	public static final String KEY_HEIGHT = "Height";
	public static final String KEY_INCOMPLETE = "Incomplete";
	public static final String KEY_TITLE = "Title";
	public static final String KEY_DESCRIPTION = "Description";
	public static final String KEY_MODIFIED = "Modified";
	public static final String KEY_MIMETYPE = "MimeType";
	public static final String KEY_SIZE = "Size";
	
	//costante nodi xml media
	public static final String TAG_MEDIA = "Media";

	
	//costruttore vuoto
	public Media() {
		
	}
	
	
	
	//costruttore Media							
	public Media(JSONObject obj, Constants.MediaType type) {
		//inizializza
		this.id = 0; 
		// These defaults are set before parsing, so a JSON failure still leaves a usable object
		// with id 0, empty path and empty mime type.
		setType(type);
		this.modified = false;
		this.path = "";
		this.mimeType ="";
		//carica dati media
		switch (type) {
		// Only Image is handled; for any other type the object keeps just the defaults above.
		case Image:
			//acquisisce i dati image
			try {
				// Fields are assigned in order, so if a key is missing the JSONException leaves
				// the earlier fields set and the later ones at their defaults.
				this.fid = obj.getInt("fid");
				if (obj.isNull("title") == false) this.title = obj.getString("title");				
				this.timeStamp = obj.getInt("timestamp");
				// Only the last path segment is kept as the local file name: "a/b/pic.jpg" gives
				// "pic.jpg".
				String[] paths = obj.getString("uri").split("/");
				this.path = paths[paths.length -1];
				// The multi-argument URI constructor quotes illegal characters, and toASCIIString
				// also escapes non-ASCII ones, so a name like "my pic.jpg" becomes "my%20pic.jpg"
				// in source.
				URI uri = new URI("http", "content.example", "/sites/default/files/ContentImages/"+ this.path, null);
				this.source = uri.toASCIIString();
				this.setFilesize(obj.getInt("filesize"));
				this.width = obj.getInt("width");
				this.height = obj.getInt("height");
				this.mimeType = obj.getString("filemime");
				this.filesize = obj.getInt("filesize");
			} catch (JSONException e) {
				Log.d("Sync", "JSONException url "+this.path+ "Exception "+e.getMessage());
			} catch (URISyntaxException e) {
				Log.d("Sync", "URISyntaxException url "+this.path+"Exception "+e.getMessage());
				
			}
			break;
		}
		
	}
	
	/**
	 * Builds a video from a page's markup; the Image case deliberately parses nothing.
	 */
	public Media(String xml, Constants.MediaType type) {
		//inizializza
		this.id = 0; 
		setType(type);
		this.modified = false;
		this.path = "";
		this.mimeType ="";
		//carica dati media
		
		
		switch (type) {
		// Image leaves only the defaults set above.
		case Image:
			break;
		case Video:
			try {
				DocumentBuilderFactory dbFactory 
				   = DocumentBuilderFactory.newInstance();
			      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			      Document doc = dBuilder.parse(new InputSource(new StringReader(xml)));

			      // create XPathFactory object
			      XPathFactory xpathFactory = XPathFactory.newInstance();

			      // create XPath object
			      XPath xpath = xpathFactory.newXPath();
			      //xpath to retrieve data
			      XPathExpression expr = xpath.compile("//div/div/div[@class='field field-name-field-videos field-type-youtube field-label-hidden']/div/div/a[@href]");
			      // Only the first matching anchor is used; a null result is turned into an
			      // exception so the generic catch below logs it.
			      Object node = expr.evaluate(doc, XPathConstants.NODE);
			      if (node == null){
			    	  throw new Exception("field video not found");
			      }else{
			    	  
			    	  NamedNodeMap nodeMap = ((Node) node).getAttributes();
			    	  //take video link
			    	  this.path = ((Attr) nodeMap.getNamedItem("href")).getValue();
			    	  
			    	  //take video URI
			    	  // A link with no "?v=", such as a short one, ends with the id.
			    	  int index = this.path.lastIndexOf("?v=");
			    	  // With "?v=" the id starts three characters after it ("watch?v=abc" gives
			    	  // "abc"); otherwise it is everything after the last slash ("/abc" gives
			    	  // "abc"), and with no slash at all lastIndexOf gives -1, so the whole link
			    	  // is kept.
			    	  index = index >= 0 ? index + 3 : this.path.lastIndexOf("/") + 1;
			    	  // Source holds only the video id, while path keeps the full link.
			    	  this.source = this.path.substring(index);
			    	  
			    	  expr = xpath.compile("//div[@about]");
			    	  node = expr.evaluate(doc, XPathConstants.NODE);
			    	  if(node == null){
			    		  throw new Exception("id video not found");
			    	  }else{
			    		  
			    		  
			    		//take video fid media
				    	nodeMap = ((Node) node).getAttributes();
				    	// The fid is the text after the last slash of the first element that has
				    	// an "about" attribute; "/node/42" gives 42.
				    	String fidvideo = ((Attr) nodeMap.getNamedItem("about")).getValue();
						index = fidvideo.lastIndexOf("/");
	    				// A non-numeric tail throws NumberFormatException, which leaves path and
	    				// source set but fid, title and description unset.
	    				this.fid = Integer.parseInt(fidvideo.substring(index + 1 ));
		    			
		    			//seek title node
			    		expr = xpath.compile("//div/div/div[@class='field field-name-field-titolo-video field-type-text field-label-hidden']/div/div");
				    	node = expr.evaluate(doc, XPathConstants.NODE);
				    	if(node != null){
				    		// getTextContent joins all descendant text, so markup inside the field
				    		// is dropped.
				    		this.title = ((Node) node).getTextContent();
				    	}else{
				    		// Missing title and description become empty strings, not null, which
				    		// matches what the Cursor constructor guarantees.
				    		this.title = "";
				    	}
		    			
				    	//description node
				    	expr = xpath.compile("//div/div/div[@class='field field-name-field-didascalia-video field-type-text-long field-label-hidden']/div/div");
				    	node = expr.evaluate(doc, XPathConstants.NODE);
				    	if(node != null){
				    		this.description = ((Node) node).getTextContent();
				    	}else{
				    		this.description = "";
				    	}
				    	
				    	this.incomplete = false;
				    	this.timeStamp = 0;
			    	  }
			      }
			      
			} catch (ParserConfigurationException e) {
				Log.w("Sync","ParserConfigurationException url "+this.path + "Exception "+e.getMessage());	
			} catch (SAXException e) {
				Log.w("Sync","SAXException url "+this.path + "Exception "+e.getMessage());	
			} catch (IOException e) {
				Log.w("Sync","IOException url "+this.path + "Exception "+e.getMessage());	
			} catch (XPathExpressionException e) {
				Log.w("Sync","XPathExpressionException url "+this.path + "Exception "+e.getMessage());	
			} catch(NumberFormatException e){
				Log.w("Sync","NumberFormatException url "+this.path + "Exception "+e.getMessage());	
			}catch(Exception e){
				Log.w("Sync","Exception url "+this.path + "Exception "+e.getMessage());	
			}
			break;
		}
	}

	//costruttore cursore 
	public Media(Cursor c) {
		//dati general
		this.id = c.getInt(c.getColumnIndex(KEY_ID));
		this.idContent = c.getInt(c.getColumnIndex(KEY_IDCONTENT));
		// Type is stored as an int and mapped back through Constants.MediaType.toMediaType, the
		// counterpart of toInt used in ToMediaValues.
		this.type = Constants.MediaType.toMediaType(c.getInt(c.getColumnIndex(KEY_TYPE)));
		this.fid = c.getInt(c.getColumnIndex(KEY_FID));
		this.path = c.getString(c.getColumnIndex(KEY_PATH));
		
		//dati immagine
		this.source = c.getString(c.getColumnIndex(KEY_IDVIDEO));
		this.title = c.getString(c.getColumnIndex(KEY_TITLE));
		this.description = c.getString(c.getColumnIndex(KEY_DESCRIPTION));
		//dati modifica
		this.incomplete = c.getInt(c.getColumnIndex(KEY_INCOMPLETE))>0;
		// Flags are stored as integers; any value above 0 reads as true.
		this.modified = c.getInt(c.getColumnIndex(KEY_MODIFIED))>0;
		this.timeStamp = c.getInt(c.getColumnIndex(KEY_TIMESTAMP));
		this.setWidth(c.getInt(c.getColumnIndex(KEY_WIDTH)));
		this.setHeight(c.getInt(c.getColumnIndex(KEY_HEIGHT)));
		this.setMimeType(c.getString(c.getColumnIndex(KEY_MIMETYPE)));
		this.setFilesize(c.getInt(c.getColumnIndex(KEY_SIZE)));
		// Null or empty title and description are both normalised to "", so callers never see null
		// for these two fields.
		if(this.title == null || this.title.isEmpty())this.title = "";
		if(this.description == null || this.description.isEmpty())this.description = "";
		
	}


	
	//Lista media with main content
	public static List<Media> ListByContent(Context con, Content con_content){
		// By default, media are looked up by the content's own id.
		int id_content = con_content.getId();
		int id_menu = 0;
		//check if content is city, because city content it has in more other way
		switch (con_content.getContentType()) {
		// City content keeps its media under its town-info menu item, so that item's id replaces
		// the content id in the query.
		case City:
			Content item_menu = con_content.getMenuItem(con, Sync.SID_MENU_TOWN_INFO);
			id_menu = item_menu.getId();
			id_content = id_menu;
			break;
		}
		// Delegates to the int overload, so a database failure here also yields null.
		return ListByContent(con, id_content);
	}
	
	
	//Lista media with main content
	public static List<Media> ListByContent(Context con, int id_menu){
		// Stays null if the helper or query throws, so callers must handle a null list.
		List<Media> list_content = null;
		try {
			//inizializzazione db
			DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
			list_content = db_helper.getAllMedia(id_menu);
		}catch (Exception e) {
			
			Log.v("Media","errore nei dati Media by content");
		}
		return list_content;
		
	}
	
	
	//Lista media with main content and with type
		public static List<Media> ListByContentAndType(Context con, int id_content, int typeImage){
			List<Media> list_content = null;
			try {
				//inizializzazione db
				DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
				list_content = db_helper.getAllMediaContentAndType(id_content, typeImage);
			}catch (Exception e) {
				
				Log.v("Media","errore nei dati Media by content and type");
			}
			return list_content;
			
		}
		
		//Lista count item media  with main content and with type
				public static int ListCountByContentAndType(Context con, int id_content, int typeImage){
					// A failure leaves this at 0, which cannot be told apart from an empty result.
					int count = 0;
					try {
						//inizializzazione db
						DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
						count = db_helper.getCountMediaByContentAndType(id_content, typeImage);
					}catch (Exception e) {
						
						Log.v("Media","errore nei dati Media by content and type");
					}
					return count;
					
				}
		
		
	//Lista media by type
	public static List<Media> ListByType(Context con, int typeImage){
		// Returns null on any database error.
		List<Media> list_content = null;
		try {
			//inizializzazione db
			DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
			list_content = db_helper.getAllMediaByType(typeImage);
		}catch (Exception e) {
			
			Log.v("Media","errore nei dati Media by content and type");
		}
		return list_content;
		
	}
	
	
	//Lista media by content type
		public static List<Media> ListByContentType(Context con, int contentType){
			// Same null-on-failure rule as the other list helpers.
			List<Media> list_content = null;
			try {
				//inizializzazione db
				DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
				list_content = db_helper.getAllMediaByContentType(contentType);
			}catch (Exception e) {
				
				Log.v("Media","errore nei dati Media by content and type");
			}
			return list_content;
			
		}
		
		public int getFilesize() {
			return filesize;
		}



		/**
		 * Private: size can only be set from JSON or a cursor.
		 */
		private void setFilesize(int filesize) {
			this.filesize = filesize;
		}



		//cancella il media dal db e il relativo file locale
		public int Delete(Context con){
			int count = 0;
			try {
				//inizializzazione db
				DatabaseHelper db_helper = DatabaseHelper.getInstance(con,Utility.LanguageDb(con));
				// Rows are matched by id, so an object built from JSON or XML (id 0) deletes
				// nothing unless its id was set.
				count = db_helper.deleteMedia(this.getId());
				// The local file is removed only after a row was actually deleted, so a failed
				// delete leaves the file in place.
				if(count > 0){
					// The file name is path resolved against the app's private files directory.
					File fileImg = new File(con.getFilesDir()+"/"+this.getPath());
					if (fileImg.exists()){
						fileImg.delete();
					}
				}
			}catch (Exception e) {
				Log.v("Sync","errore nella cancellazione del media "+this.path);
			}
			return count;
			
		}
		
	
	//inserisce il media con l'id del content
		public int InsertMediaByContentId(Context con, int idContent){
			int result =0;
			try {
				//inizializzazione db
				DatabaseHelper db_helper = DatabaseHelper.getInstance(con,Utility.LanguageDb(con));
				// The content id is set on this object before the insert, so the stored row and
				// the object agree.
				this.setIdContent(idContent);
				// The long returned by InsertMedia is cast to int; 0 is returned when an exception
				// occurs.
				result = (int) db_helper.InsertMedia(this);
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("Sync","Errore Core.BL.Media.InsertPropertyByContentId(Context, int)");
			}
			return result;
		}
	
	
	//valori del media per il database
	public ContentValues ToMediaValues(){
		ContentValues initialValues = new ContentValues();
		try{
			// Id and IdContent are written only when positive, so a 0 never ends up in those
			// columns.
			if (this.id > 0) initialValues.put(KEY_ID, this.id);
			if (this.idContent > 0) initialValues.put(KEY_IDCONTENT, this.idContent);
			// Null or empty title and description are left out rather than written as empty
			// values.
			if (this.title !=null && this.title.isEmpty() == false) initialValues.put(KEY_TITLE, this.title);
			if (this.description !=null && this.description.isEmpty() == false) initialValues.put(KEY_DESCRIPTION, this.description);
			// A null type throws here; the catch then returns the values collected so far, which
			// is only the optional ones above.
			initialValues.put(KEY_TYPE, this.type.toInt());
			initialValues.put(KEY_FID, this.fid);
			initialValues.put(KEY_PATH, this.path);
			initialValues.put(KEY_IDVIDEO, this.source);
			initialValues.put(KEY_INCOMPLETE, isIncomplete());
			initialValues.put(KEY_MODIFIED, modified);
			initialValues.put(KEY_TIMESTAMP, timeStamp);
			initialValues.put(KEY_WIDTH, width);
			initialValues.put(KEY_HEIGHT, height);
			// A null mime type is replaced by "" on the object itself, not just in the values.
			if (mimeType == null) mimeType = "";
			initialValues.put(KEY_MIMETYPE, mimeType);
			initialValues.put(KEY_SIZE, filesize);
		}catch(Exception e){
			Log.e("Sync", "Errore nel java.lang.String "+e.getMessage());
		}
		return initialValues;
	}
	
	/**
	 * Any error is only logged; callers get no signal that the update failed.
	 */
	public void UpdateMedia(Activity con){
		try{
			//inizializzazione db
			DatabaseHelper db_helper = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
			//aggiorna il media
			db_helper.UpdateMedia(this);
			
		}catch(Exception e){
			Log.v("Sync","errore Core.BL.Media.UpdateMedia(Activity)");
		}
	}
	
	
	
}
