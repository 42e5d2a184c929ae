package Core.DL;

import Core.BL.Content;

import android.content.Context;

import java.util.Hashtable;

/**
 * Holds the contents loaded from the language database.
 */
public class ContextDB {
    /**
     * Filled by DatabaseHelper.Init, keyed on each content's source id and type.
     */
    public Hashtable<String, Content> contents = new Hashtable<String, Content>();


    public ContextDB(Context context, int languageDb) {

	}

}
