/*
 * Keeps the list of selectable languages, read from lang.json in the app's files folder. Building
 * with a Context sets the shared static folder path and, on first run, copies the bundled asset of
 * the same name there. SyncFile later overwrites that copy with JSON passed in by the caller.
 * SetInstanceLanguages then reads the copy and keeps only the enabled entries, each a bare
 * Languages object, while recording each language code's index for GetPosition. Call the Context
 * constructor or SyncFile first, because they set the folder path and create the position table
 * that parsing fills.
 */
package Core.BL;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Languages implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The app's files folder, the one openFileOutput writes to in SyncFile, taken from the Context.
	 */
	private static String FILE_MAIN;
	private File fileLanguage;
	private static final String filename = "lang.json";
	
	public static final String TAG_LANGUAGE = "language error";
	
	public static final String KEY_NAME = "name";
	public static final String KEY_LANGUAGE = "language";
	public static final String KEY_NATIVE = "native";
	public static final String KEY_ENABLED = "enabled";
	
	private Hashtable<String, Integer> positionLanguage;
	
	private String name;
	private String language;
	private String nativeLanguage;
	private boolean enabled;
	
	List<Languages> languageList;

	public List<Languages> GetLanguages(){
		return languageList;
	}
	
	/**
	 * An unknown code, or a table not yet created, makes the lookup fail: get returns null and its
	 * unboxing throws, or the table itself is null. Either exception is caught, so the result is
	 * 0, the same as the first language.
	 */
	public int GetPosition(String language){
		int position = 0;
		try{
			position = positionLanguage.get(language);
		}
		catch (Exception e) {
		}
		return position;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}
	
	public String getNativeLanguage() {
		return nativeLanguage;
	}
	
	public void setNativeLanguage(String nativeLanguage) {
		this.nativeLanguage = nativeLanguage;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Languages() {
		
	}
	
	public Languages(Context ctx){
		FILE_MAIN = ctx.getFilesDir() + "/";
		fileLanguage = new File(FILE_MAIN + filename);
		positionLanguage = new Hashtable<String, Integer>();
		if(!fileLanguage.exists())
		{
			try {
				copy(ctx, filename);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}				
	}
	
	/**
	 * Only replaces an existing copy; if the file is missing, nothing is written. It also resets
	 * the position table, so call SetInstanceLanguages again to rebuild the list and the positions
	 * from the new JSON.
	 */
	public void SyncFile(Context ctx, String jsonLanguage){
		FILE_MAIN = ctx.getFilesDir() + "/";
		fileLanguage = new File(FILE_MAIN + filename);
		positionLanguage = new Hashtable<String, Integer>();
		if(fileLanguage.exists())
		{
			try {
				fileLanguage.delete();
			    try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(ctx.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE))) {
			    	outputStreamWriter.write(jsonLanguage);
			    }
			}
			catch (Exception e) {
			    Log.e("Error", "File write failed: " + e.toString());
			    // A cut file is dropped, so the next start copies the bundled one again.
			    fileLanguage.delete();
			} 			
		}				
	}

	public void SetInstanceLanguages(){
		String jsonFile = loadJSONFromAsset();
		languageList = ConvertToModel(jsonFile);
	}

	/**
	 * Index j counts only enabled entries, so positions match list indexes. For example, entries
	 * it (enabled 1), en (0) and fr (1) give the list [it, fr] and positions it to 0, fr to 1,
	 * with en absent. A JSON error stops parsing and returns whatever was added so far.
	 */
	public List<Languages> ConvertToModel(String jsonFile) {
		List<Languages> listLanguage = new ArrayList<Languages>();
		try {

			JSONArray listJson = new JSONArray(jsonFile);

			int j = 0;
			for(int i = 0; i < listJson.length(); i++){
				Languages language = new Languages();
				JSONObject jc = listJson.getJSONObject(i);
				if(jc.getInt(KEY_ENABLED)==1){
					language.setName(jc.getString(KEY_NAME));
					language.setLanguage(jc.getString(KEY_LANGUAGE));
					language.setNativeLanguage(jc.getString(KEY_NATIVE));
					language.setEnabled(jc.getInt(KEY_ENABLED)==1);

					positionLanguage.put(jc.getString(KEY_LANGUAGE), j);
					listLanguage.add(language);
					j++;
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listLanguage;
	}


	/**
	 * Streams the asset in 1024-byte chunks. mkdirs runs first so that the files folder exists
	 * before the output file is opened.
	 */
	private void copy(Context ctx, String FileName) throws IOException {
	    File DirectoryOutput = new File(FILE_MAIN);
	    DirectoryOutput.mkdirs();
	    String outFileName = FILE_MAIN + FileName;
	    try (InputStream myInput = ctx.getAssets().open(FileName);
	    		OutputStream myOutput = new FileOutputStream(outFileName)) {
	    	byte[] buffer = new byte[1024];
	    	int length;
	    	while ((length = myInput.read(buffer)) > 0) myOutput.write(buffer, 0, length);
	    	myOutput.flush();
	    }
	}	
	
	/**
	 * Reads the copy in the files folder rather than the bundled asset. available() sizes the
	 * buffer for one read of the whole file, which is decoded as UTF-8, and an IOException yields
	 * null.
	 */
	private String loadJSONFromAsset() {
	    String json = null;
	    try (InputStream is = new FileInputStream(FILE_MAIN + filename)) {
	
	        int size = is.available();
	
	        byte[] buffer = new byte[size];
	
	        is.read(buffer);
	
	        json = new String(buffer, "UTF-8");
	
	
	    } catch (IOException ex) {
	        ex.printStackTrace();
	        return null;
	    }
	    return json;
	
	} 

}
