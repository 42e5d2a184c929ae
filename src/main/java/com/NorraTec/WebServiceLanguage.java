/*
 * Fetches the list of available languages as JSON through the base constructor and maps it to
 * Languages objects. GetUrl ignores its arguments. The stored text can be read back with
 * GetJsonLanguage and parsed later by the overload that takes a string.
 */
package com.NorraTec;

import Core.BL.Languages;

import android.util.Log;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceLanguage extends WebServiceBase {


    private String TAG_LANGUAGE = "WebServiceLanguage";

    public WebServiceLanguage( String lang, Date changed)
    {
        super(lang,changed);
    }
    /**
     * The empty but non-null query makes java.net.URI append a bare '?' to the path.
     */
    @Override
    URL GetUrl(String language, Date changed) {
        URL languageUrl = null;
        try {

            URI u = new URI("http", baseUrlDrupal, "/wsLanguages.php", "", null);
            languageUrl = new URL(u.toASCIIString());

        } catch (Exception e) {
            Log.v(TAG_LANGUAGE, "Errore nella costruzione dell'url language json " + e.getMessage());
        }
        return languageUrl;
    }

    /**
     * enabled counts as true only when it equals 1. Any JSONException ends the loop, keeping the
     * languages read so far. A [] answer, turned into null by the base class, gives an empty list.
     */
    public List<Languages> ConvertToModel() {
        List<Languages> listLanguage = new ArrayList<Languages>();
        try {
            JSONArray listJson = new JSONArray(this.json);

            for (int i = 0; i < listJson.length(); i++) {
                Languages language = new Languages();
                JSONObject jc = listJson.getJSONObject(i);

                language.setName(jc.getString("name"));
                language.setLanguage(jc.getString("language"));
                language.setNativeLanguage(jc.getString("native"));
                language.setEnabled(jc.getInt("enabled") == 1);
                listLanguage.add(language);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listLanguage;

    }

    /**
     * Applies the same mapping to text supplied by the caller, such as a copy saved from
     * GetJsonLanguage; text from elsewhere has not had [] replaced.
     */
    public List<Languages> ConvertToModel(String jsonFile) {
        List<Languages> listLanguage = new ArrayList<Languages>();
        try {
            JSONArray listJson = new JSONArray(jsonFile);

            for (int i = 0; i < listJson.length(); i++) {
                Languages language = new Languages();
                JSONObject jc = listJson.getJSONObject(i);

                language.setName(jc.getString("name"));
                language.setLanguage(jc.getString("language"));
                language.setNativeLanguage(jc.getString("native"));
                language.setEnabled(jc.getInt("enabled") == 1);
                listLanguage.add(language);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listLanguage;

    }

    /**
     * Returns the downloaded text after the base class has rewritten [] to null.
     */
    public String GetJsonLanguage() {
        return this.json;
    }

}
