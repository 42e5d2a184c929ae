/*
 * Keeps a language-specific SQLite database that ships as an app asset of the same name, and runs
 * the queries and updates the app makes on it. The private constructor copies the asset into the
 * app's database folder when no readable database is there yet, then checks that the file opens
 * read-write. The other methods each open the helper's database, run one statement, and map each
 * cursor row into a Setting, Content, Property or Media object through that class's cursor
 * constructor. Init copies every Content row into a ContextDB hashtable. MAIN_DB_PATH is static
 * and set only by the constructor, so the static file helpers depend on a constructor having run
 * first.
 */
package Core.DL;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.Cross;
import Core.BL.Media;
import Core.BL.Property;
import Core.BL.Setting;
import Core.BL.Utility;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Database helper class.<br/>
 * It is implemented as singleton.
 */
@SuppressLint({ "SdCardPath", "NewApi" })
@SuppressWarnings("unused")
public class DatabaseHelper extends SQLiteOpenHelper
{
	// Shared helper returned by getInstance. Once it is set, later calls return it whatever
	// language they pass, until DestroyIstance clears it.
	private static DatabaseHelper mInstance = null;
	
	// Builds the helper on the first call, which copies the asset database if needed, and returns
	// the same object on every later call.
	public static DatabaseHelper getInstance(Context con, String language) 
	{
		if(mInstance == null)
		{
			mInstance = new DatabaseHelper(con, language);			
		}
		return mInstance;
		
	}
	
	// Only drops the static reference; it does not close the helper, so the next getInstance
	// builds and checks a new one.
	public static void DestroyIstance()
	{
		mInstance = null;
	}


	private static DatabaseHelper mInstanceEn = null;
	private static DatabaseHelper mInstanceDe = null;
	private static DatabaseHelper mInstanceRo = null;
	
	

	// Every file operation here appends the database name to this path: the folder
	// SQLiteOpenHelper uses, taken from the Context in the constructor.
	private static String MAIN_DB_PATH;
	
	// Database Version
	private static final int DATABASE_VERSION = 1;
	
	// Table Names (You will add new tables names here)
	private static final String TABLE_SETTING = "Settings";
	
	// Common column names
	private static final String KEY_ID = "Id";
	private static final String KEY_NAME = "Name";

	// Content type column. The filters below compare it with Constants.ContentType.toContentType()
	// or with fixed type numbers.
	private static final String KEY_CODETYPE = "Type";
	private static final String KEY_VALUE = "Value";
	private static final String KEY_DESCRIPTION = "Description";
	// Parent and child columns of the cross table. The joins match Contents.Id against one of them
	// and filter on the other, which picks the direction of the link.
	private static final String KEY_IDFATHER = "IdParent";
	private static final String KEY_IDCHILD = "idChild";
	
	// Favorite
	private static final String KEY_ISFAVORITE = "IsFavorite";
	
	private static final String ROWID = "rowid";

	
	// The language string is used as the database file name, both for SQLiteOpenHelper and for the
	// asset that gets copied.
	private DatabaseHelper(Context context, String language) {
		super(context, language, null, DATABASE_VERSION);
		// This static field is overwritten by each construction, so with several helpers alive the
		// static methods use the folder from the most recent one.
		MAIN_DB_PATH = context.getDatabasePath(language).getParent() + "/";
		
		// The database counts as existing only if it can actually be opened, not merely if a file
		// with that name is present.
		boolean isDbExist = checkDataBase(language);
		
		if(isDbExist) {
			openDataBase(language);
		} else {
			// getReadableDatabase makes SQLiteOpenHelper create the folder and an empty file
			// before the copy overwrites it. close drops the helper's handle on that empty file so
			// that later opens read the copied content.
			try {
				getReadableDatabase();
				copyDataBase(context, language);
				close();
				openDataBase(language);
			} catch (IOException e) {

				// The checked IOException becomes an unchecked Error, so a missing or unreadable
				// asset ends the constructor instead of leaving a half-built helper.
				throw new Error("Error copying database");
			}
			// The toast appears only while a debugger is attached, so normal runs give no visible
			// sign that the database was first created.
			if (Debug.isDebuggerConnected()) {
				Toast.makeText(context, "Initial " + language + " database has been created",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 * */
	public static void copyDataBase(Context dbContext, String db) throws IOException{
 
    	// The asset must have exactly the database name. Because MAIN_DB_PATH comes from a
    	// constructor, calling this before any helper has been built gives an output path starting
    	// with "null".
    	InputStream myInput = dbContext.getAssets().open(db);
    	
        // Path to the just created empty db
        String outFileName = MAIN_DB_PATH + db;
 
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
 
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop. Example: a 2500-byte
        // asset is written as chunks of 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
        	myOutput.write(buffer, 0, length);
        }
 
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
 
    }
	
	public static boolean deleteDB(Context dbContext, String db) {
        // This resolves the path through the Context rather than MAIN_DB_PATH, so it works without
        // a constructor having run. It returns false when the file is absent or could not be
        // removed.
        File myOutput = dbContext.getDatabasePath(db);
 
        return myOutput.delete();
	}
	
	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private static boolean checkDataBase(String dbname){
	     
    	// Opening read-only is the test: an SQLiteException, from a missing file or one that is
    	// not a database, leaves checkDB null and the result false.
    	SQLiteDatabase checkDB = null;
    	boolean exist=false;
    	
    	try{
    		String myPath = MAIN_DB_PATH + dbname;
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    		    		
    	}catch(SQLiteException e){
    		 
    		//database does't exist yet.
    		Log.v("db log", "database does't exist");
    	}
 
    	if(checkDB != null){
 
    		exist = true;
    		// The test handle is closed right away, so checking leaves no connection open.
    		checkDB.close();
    	}
	    	return exist;
    }
	
	  private static void openDataBase(String dbname) throws SQLException{
	    	
	    	String myPath = MAIN_DB_PATH + dbname;
			// The handle is closed at once. The only lasting effect is that an SQLException
			// propagates to the constructor if the copied file cannot be opened for writing.
			SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE).close();
	    	    
	    }

	// Left empty because the tables come from the copied asset file, not from schema statements.
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	public void Init(ContextDB contextDB, Context context) {
		// Reads through a second, separate helper for the language Utility.LanguageDb gives, not
		// through this instance, and closes it afterwards. Example: a content with source id 12
		// and type 3 is stored under "12|3", and a later row with the same pair replaces it.
		DatabaseHelper db = new DatabaseHelper(context, Utility.LanguageDb(context));
		List<Content> contents = db.getAllContents();
		for(Content c: contents)
		{
			contextDB.contents.put(c.getSourceId() + "|" + c.getType(), c);
		}
		db.close();
	}

	// With DATABASE_VERSION at 1 this runs only if the version is raised. It drops Settings, and
	// the empty onCreate recreates nothing.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTING);


		// create new tables
		onCreate(db);
	}
	
	// ------------------------ "Settings" table methods ----------------//
	 
    /*
     * Creating a setting
     */
    public void addSetting(Setting setting) {
        // The id is written explicitly instead of being generated. The row id or -1 that insert
        // returns is discarded, and the database is closed afterwards, so the next access reopens
        // it.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_ID, setting.getId());
        values.put(KEY_NAME, setting.getName());
        values.put(KEY_DESCRIPTION, setting.getDescription()); 
        values.put(KEY_VALUE, setting.getValue()); 
 
        // insert row
        @SuppressWarnings("unused")
		long setting_id = db.insert(TABLE_SETTING, null, values);
        
        db.close(); // Closing database connection
    }
    
    /*
     * Updating a setting
     */
    public int updateSetting(Setting setting) {
        // The id is only used in the WHERE clause, never changed. The return is the number of rows
        // updated, so 0 means no setting had that id.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, setting.getName());
        values.put(KEY_DESCRIPTION, setting.getDescription()); 
        values.put(KEY_VALUE, setting.getValue());
 
        // updating row
        return db.update(TABLE_SETTING, values, KEY_ID + " = ?",
                new String[] { String.valueOf(setting.getId()) });
    }
    
    /**
     * Getting single setting
     */
    public Setting getSetting(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.query(TABLE_SETTING, new String[] { KEY_ID,
                KEY_NAME, KEY_DESCRIPTION, KEY_VALUE }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // An unknown id gives no setting. Indexes 0 to 3 follow the projection above.
        Setting setting = null;
        if (cursor.moveToFirst())
            setting = new Setting(cursor.getInt(0), cursor.getString(1), 
            		cursor.getString(2), cursor.getString(3));

        cursor.close();
        return setting;
    }
    
    /**
     * Getting all settings
     * */
    public List<Setting> getAllSettings() {
        // Id and name are read by column name, but description and value by positions 2 and 3 of
        // SELECT *. This relies on the Settings table's physical column order.
        List<Setting> settingList = new ArrayList<Setting>();
        String selectQuery = "SELECT * FROM " +  TABLE_SETTING;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Setting setting = new Setting();
                setting.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                setting.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                setting.setDescription(cursor.getString(2)); 
                setting.setValue(cursor.getString(3)); 
                
                // adding to list
                settingList.add(setting);
            } while (cursor.moveToNext());
        }
 
        cursor.close();
        return settingList;
    }

    /**
     * Get settings count
     */
    public int getSettingsCount() {
        // The count comes from the cursor's row count, which requires the query to go through
        // every Settings row.
        String countQuery = "SELECT * FROM " + TABLE_SETTING;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
 
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }
	
	// ------------------------ Content table methods ----------------//
	
	public int UpdateContent(Content content) {
		// The row is matched by content.getId(), and every column comes from
		// Content.ToContentValues. The return is the number of rows changed.
		SQLiteDatabase db = this.getWritableDatabase();
		
		// updating row
		int res = db.update("Contents", content.ToContentValues(), KEY_ID + " = ?", new String[] { String.valueOf(content.getId()) });
		
		return res;
	}
	
	public int DeleteContentById(int id) {
		// Removes only the Contents row. Properties, Media and cross links that point to that id
		// are left as they are.
		SQLiteDatabase db = this.getWritableDatabase();
		
		// deleting row
		int res = db.delete("Contents", KEY_ID + "=" + id, null);
		
		return res;

	}
	
	public void InsertListContent(List<Content> content) {
		 // Each row is inserted separately. A failed insert returns -1, which is ignored, and the
		 // loop carries on with the next one.
		 SQLiteDatabase db = this.getWritableDatabase();
		 
		 for (Content c : content) {
			 ContentValues initialValues = c.ToContentValues();
			 
			 db.insert("Contents", null, initialValues);
		 }
	}
	
	public long InsertContent(Content c) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 
		 
		 // Returns the new row id, or -1 if SQLite rejected the insert.
		 ContentValues initialValues = c.ToContentValues();
		 
		 long id = db.insert("Contents", null, initialValues);
	
		 return id;
	}

	/**
	 * getting all contents
	 * */
	public List<Content> getAllContents() {

		// Returns an empty list when Contents has no rows, because moveToFirst fails and the loop
		// never runs.
		List<Content> contentList = new ArrayList<Content>();
		String selectQuery = "SELECT * FROM Contents";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);

				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentList;
	}

	public Content GetContentById(int id) {
		Content content = null;
		String selectQuery = "SELECT * FROM Contents"
				+ " where " + KEY_ID + "=" + id;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// Only the first matching row becomes the result. More than one row with the id only logs
		// a warning, and no row returns null.
		if (cursor.moveToFirst()) {
			if (cursor.getCount() > 1)
				Log.w("DB", "GetContentById cursor.getCount: " + cursor.getCount());
			
			content = new Content(cursor);
		}

		cursor.close();
		return content;
	}

	// True only when Contents has zero rows. The count is left at 0 when moveToFirst fails.
	public boolean CheckDbIsEmpty() {
		String selectQuery = "SELECT * FROM Contents";
		int count = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			count = cursor.getCount();
		}
		cursor.close();

		if (count <= 0)
			return true;
		else
			return false;		
	}

	// end contents
	
	public List<Content> getAllContentsByNodeType(Constants.ContentType contentType) {

		List<Content> contentList = new ArrayList<Content>();
		// Results are ordered by the Ordinal column and then by Name within equal ordinals.
		String selectQuery = "SELECT * FROM Contents where " + KEY_CODETYPE + "=" + contentType.toContentType() +
				String.format(" ORDER BY %s, %s ASC", "Ordinal", KEY_NAME);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);
				
				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentList;
	}
	
	public List<Content> getAllContentsByIdParent(int idParent) {

		List<Content> contentList = new ArrayList<Content>();
		// The WHERE clause tests a cross-table column, so contents with no link row drop out and
		// the left join acts like an inner join. Each link to the parent gives one row, ordered by
		// content ordinal, then link ordinal, then name. Example: parent 5 linked to children 8
		// and 9 returns those two contents.
		String selectQuery = "SELECT * FROM Contents" + " AS c" + " left join " + Cross.TABLE_CROSS + " AS ca" + " on " + KEY_ID + "=" + KEY_IDCHILD + " where " +  KEY_IDFATHER + "=" + idParent +
				String.format(" ORDER BY %s, %s, %s ASC", "c.Ordinal", "ca."+Cross.KEY_ORDINAL, KEY_NAME);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);
				
				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentList;
	}


	public List<Content> getAllContentsByIdChild(int idChild) {

		// Mirrors the parent query with the join reversed: it returns the contents linked as
		// parents of the given child, one row per link.
		List<Content> contentList = new ArrayList<Content>();

		// on child id > father id
		String selectQuery = "SELECT * FROM Contents" + " AS c" + " left join " +
				Cross.TABLE_CROSS + " AS ca" + " on " + KEY_ID + "=" + KEY_IDFATHER + " where " +  KEY_IDCHILD + "=" + idChild +
				String.format(" ORDER BY %s, %s, %s ASC", "c.Ordinal",
						"ca."+Cross.KEY_ORDINAL, KEY_NAME);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);

				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentList;
	}

	public List<Content> getAllContentsByIdParentAndTypeView(int idParent, Constants.ContentType contentType) {

		List<Content> contentList = new ArrayList<Content>();
		// Same as the parent query but also limited to one content type. The ordering uses the
		// unqualified Ordinal column, with no table aliases.
		String selectQuery = "SELECT * FROM Contents" + " left join " + 
		Cross.TABLE_CROSS + " on " + KEY_ID + "=" + KEY_IDCHILD + 
		" where " +  KEY_IDFATHER + "=" + idParent +
		" and " + KEY_CODETYPE + "=" + contentType.toContentType() + 
		String.format(" ORDER BY %s, %s ASC", "Ordinal", KEY_NAME);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);
				
				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentList;
	}

	public List<Content> getAllContentsByNameOrDescription(String word){		
		List<Content> contentList = new ArrayList<Content>();
		
		// The word is bound as an argument, so it cannot change the SQL. Any % or _ inside it
		// still acts as a LIKE wildcard. Example: "rose" becomes "%rose%" and matches "Wild roses"
		// in the name or description. SQLite's LIKE ignores case for ASCII letters.
		String pattern = "%" + word + "%";
		// DISTINCT removes fully identical rows, and only content types 4 to 7 are searched.
		String selectQuery = "SELECT distinct * FROM Contents" + " where (" 
				+ KEY_NAME + " like ? or " + KEY_DESCRIPTION + " like ?)"
				+ " and " + KEY_CODETYPE + " in (4,5,6,7)" +
  					  String.format(" ORDER BY %s, %s ASC", "Ordinal", KEY_NAME);
		   
  		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { pattern, pattern });
			
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);
				
				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contentList;
	}
	
	public List<Content> getAllContentsFavorite()
	{
		List<Content> contentList = new ArrayList<Content>();
		// Only rows whose IsFavorite value is exactly 1 are returned, sorted by name alone.
		String selectQuery = "SELECT * FROM Contents" + " where " + KEY_ISFAVORITE + "=1"
				+ String.format(" ORDER BY %s ASC", KEY_NAME);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
			
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);
				
				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contentList;		
	}

	public List<Content> getAllContentsByContentType(Constants.ContentType contentType){
		List<Content> contentList = new ArrayList<Content>();
		String selectQuery = "";
		// A null type falls back to content types 4 to 7. Otherwise the type number is compared as
		// a quoted literal. Both branches join the cross table, so a content with several links
		// appears once per link.
		if (contentType != null)
			selectQuery = "SELECT * FROM Contents" + " left join " + 
			Cross.TABLE_CROSS + " on " + KEY_ID + "=" + KEY_IDCHILD + 
			" where " +  KEY_CODETYPE + " = '" + contentType.toContentType() + "'" 
					+ String.format(" ORDER BY %s, %s ASC", "Ordinal", KEY_NAME);
		else
			selectQuery = "SELECT * FROM Contents" + " left join " + 
			Cross.TABLE_CROSS + " on " + KEY_ID + "=" + KEY_IDCHILD + 
			" where " +  KEY_CODETYPE + " in (4,5,6,7)" 
					+ String.format(" ORDER BY %s, %s ASC", "Ordinal", KEY_NAME);
		   
  		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
			
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Content content = new Content(cursor);
				
				// adding to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contentList;
	}

	// end contents
	
	// -- All properties methods related -- //
	
	public List<Property> getAllProperties() {
		// Returns every Properties row in the table, in whatever order SQLite gives them.
		List<Property> contentList = new ArrayList<Property>();
		String selectQuery = "SELECT * FROM Properties";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Property property = new Property(cursor);
				
				// adding to list
				contentList.add(property);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentList;
	}
	
	public List<Property> getAllPropertiesByContent(int idContent) {
		List<Property> contentList = new ArrayList<Property>();
		// Properties of one content, sorted by their Ordinal column.
		String selectQuery = "SELECT * FROM Properties" + " where " +  "IdContent" + "=" + idContent +
				String.format(" ORDER BY %s ASC", "Ordinal");

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Property property = new Property(cursor);
				
				// adding to list
				contentList.add(property);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentList;
	}
	
	public int getCountPropertiesByContent(int idContent) {
		int res = 0;
		// count(*) always returns one row, so moveToFirst succeeds and an unknown id yields 0.
		String selectQuery = "SELECT count(*) as COUNT FROM Properties" + " where " +  "IdContent" + "=" + idContent;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// reading the count
		if (cursor.moveToFirst()) {
			res = cursor.getInt(cursor.getColumnIndex("COUNT"));			
		}

		cursor.close();
		return res;
	}
	
	public List<Media> getAllMedia(int idContent) {
		List<Media> mediaList = new ArrayList<Media>();
		// Returns all media of one content of any type, in no particular order.
		String selectQuery = "SELECT * FROM Media" + " where " + "IdContent" + "=" + idContent;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Media media = new Media(cursor);
				
				// adding to list
				mediaList.add(media);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return mediaList;
	}
		
	// add a new property
	public long InsertProperty(Property p) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 
		 // Column values come from Property.ToPropertyValues. The return is the new row id, or -1
		 // on failure.
		 ContentValues initialValues = p.ToPropertyValues();
		 
		 long id = db.insert("Properties", null, initialValues);
	
		 return id;
	}
	
	// update a property
	public int UpdateProperty(Property p) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues initialValues = p.ToPropertyValues();
		
		// updating row
		int res = db.update("Properties", initialValues, 
					String.format("%s = ? AND %s = ?", "IdContent", "Code"), 
					new String[] { String.valueOf(p.getIdContent()), String.valueOf(p.getCode()) });
		
		return res;
	}

	// delete all properties of particular content
	public int DeletePropertyByIdcontent(int idContent) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// deleting rows
		int res = db.delete("Properties", "IdContent" + "=" + idContent, null);
		
		return res;
	}

	// end property 
	
	// -- methods related to media -- //
			
	public int getCountMediaByContentAndType(int idContent, int type) {
		int res = 0;
		// Counts the media of one content with one given media type. Since count(*) always returns
		// a row, a content with no match gives 0.
		String selectQuery = "SELECT count(*) as COUNT FROM Media" + " where " 
		+ "IdContent" + "=" + idContent + " and " + "Type" + "=" + type;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// reading the count
		if (cursor.moveToFirst()) {
			res = cursor.getInt(cursor.getColumnIndex("COUNT"));			
		}

		cursor.close();
		return res;
	}
	
	public List<Media> getAllMediaContentAndType(int idContent, int type) {
		List<Media> mediaList = new ArrayList<Media>();
		// Same filter as the count above, but returns the rows themselves.
		String selectQuery = "SELECT * FROM Media" + " where " 
		+ "IdContent" + "=" + idContent + " and " + "Type" + "=" + type;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Media media = new Media(cursor);
				
				// adding to list
				mediaList.add(media);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return mediaList;
	}
	
	public List<Media> getAllMediaByType(int type) {
		List<Media> mediaList = new ArrayList<Media>();
		// Media of one type across all contents.
		String selectQuery = "SELECT  * FROM Media" + " where " + "Type" + "=" + type;
			
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
			
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Media media = new Media(cursor);
					
				// adding to list
				mediaList.add(media);
			} while (cursor.moveToNext());
		}
			
		cursor.close();
		return mediaList;
	}

	public List<Media> getAllMediaByContentType(int type) {
		List<Media> mediaList = new ArrayList<Media>();
		// Joins each media row to the content that owns it, filters on that content's type through
		// the bound argument, and keeps only media whose own Type is 1. The cursor holds the
		// columns of both tables.
		String selectQuery = "SELECT * FROM Media m JOIN " +
							"Contents c on c." + KEY_ID + " == m.IdContent" + 
							" where c." + KEY_CODETYPE + " = ? AND m.Type = 1";
			
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(type) });
			
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Media media = new Media(cursor);
					
				// adding to list
				mediaList.add(media);
			} while (cursor.moveToNext());
		}
			
		cursor.close();
		return mediaList;
	}
		
	// add a new media
	public long InsertMedia(Media m) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 
		 // Column values come from Media.ToMediaValues. The return is the new row id, or -1.
		 ContentValues initialValues = m.ToMediaValues();
		 
		 long id = db.insert("Media", null, initialValues);
	
		 return id;
	}
	
	// add a new cross
	public long InsertCross(Cross c) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 
		 // Column values come from Cross.ToContentValues, and the table name from
		 // Cross.TABLE_CROSS.
		 ContentValues initialValues = c.ToContentValues();
		 
		 long id = db.insert(Cross.TABLE_CROSS, null, initialValues);
	
		 return id;
	}
	
	public int DeleteCrossByIdParent(int idContent) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// deleting rows
		int res = db.delete(Cross.TABLE_CROSS, Cross.KEY_IDPARENT + "=" + idContent, null);
		
		return res;
	}
	
	public int DeleteCrossByIdcontent(int idContent) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// deleting rows
		int res = db.delete(Cross.TABLE_CROSS, Cross.KEY_IDCHILD + "=" + idContent, null);
		
		return res;
	}

	public int DeleteCrossByIdcontentExceptedRoutes(int idContent) {
		// Removes the content's links as a child, except those whose parent content has Type 6.
		// The subquery collects the parents that are not of Type 6. Because execSQL reports no row
		// count, the method returns 0 whatever it deleted.
		String selectQuery = "delete from " + Cross.TABLE_CROSS + " where " +
				Cross.TABLE_CROSS + "." + Cross.KEY_IDCHILD + " = " + idContent + " AND " +
				Cross.TABLE_CROSS + "." + Cross.KEY_IDPARENT + " in " +
				"(select Contents.Id from " +
				Cross.TABLE_CROSS + " inner join Contents on " +
				Cross.TABLE_CROSS + "." + Cross.KEY_IDPARENT + " = Contents.Id" +
				" where " + Cross.TABLE_CROSS + "." + Cross.KEY_IDCHILD + " = " + idContent + " and " +
				"Contents.Type <> 6)";
	

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(selectQuery);
		
		return 0;
	}

	
   public int deleteMedia(int id) {

	   SQLiteDatabase db = this.getWritableDatabase();
		
	   // The number of deleted rows is not passed on, so the method returns 0 in every case.
	   db.delete("Media", KEY_ID + "=" + id, null);
		
	   return 0;
}
   
   public int UpdateMedia(Media media) {
	   SQLiteDatabase db = this.getWritableDatabase();
			
	   // updating row
	   int res = db.update("Media", media.ToMediaValues(), KEY_ID + " = ?", new String[] { String.valueOf(media.getId()) });
			
	   return res;
	}

	// end media

		public long getLastUpdate()
		{
			// Reads LastUpdate from whichever Version row SQLite returns first, and returns 0 when
			// the table is empty.
			long result = 0;
			final String selectQuery = "select * from Version LIMIT 1";
			final SQLiteDatabase db = this.getWritableDatabase();
			final Cursor cursor = db.rawQuery(selectQuery, null);
			if(cursor.moveToFirst())
				result = cursor.getLong(cursor.getColumnIndex("LastUpdate"));

			cursor.close();
			return result;
		}

		public int setLastUpdate(long timestamp)
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues initialValues = new ContentValues();
			initialValues.put("LastUpdate", timestamp);

			// With no WHERE clause, every Version row receives the timestamp. An empty table gets
			// no row inserted, and the result is 0.
			return db.update("Version", initialValues, null, null);
		}

	public List<Media> getAllImageIncompleted() {
		List<Media> mediaList = new ArrayList<Media>();
		// Image media flagged with Incomplete = 1, smallest Size first.
		String selectQuery = "SELECT * FROM Media" +
				" where " + "Incomplete" + " = 1 AND " +
				"Type" + " = " + Constants.MediaType.Image.toInt() +
				String.format(" ORDER BY %s ASC", "Size");

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Media media = new Media(cursor);

				// adding to list
				mediaList.add(media);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return mediaList;
	}
}
