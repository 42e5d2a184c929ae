/*
 * Downloads the category list as JSON through the base constructor and maps each element to a
 * Content. GetUrl runs first, inside that constructor. ConvertToModel later parses the stored
 * json, where empty arrays already read as null.
 */
package com.NorraTec;

import Core.BL.Constants;
import Core.BL.Content;

import android.util.Log;

import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceCategory extends WebServiceBase {

    /**
     * These are assigned only after the base constructor, and so GetUrl, has returned;
     * ConvertToModel sees them set.
     */
    private String TAG_CATEGORY = "WebService";
    private String TAG_NAME = "name";
    private String TAG_TID = "tid";
    private String TAG_ICON = "icon";
    private String TAG_VOCABOLARY = "vocabolary_id";
    private String TAG_BACKGROUND = "background";
    private String TAG_RGB = "rgb";
    private String TAG_FOREGROUND = "foreground";

    public WebServiceCategory(String lang, Date changed) {
        super(lang, changed);
    }

    /**
     * With a changed date the request goes to baseUrlDrupal with language and a UTC yyyy-MM-dd
     * HH:mm:ss stamp, and the URI constructor encodes the stamp's space as %20. Without one it
     * goes to the second host with language only. A null result makes openConnection in the base
     * constructor fail, so construction throws.
     */
    @Override
    URL GetUrl(String language, Date changed) {
        URL category = null;
        try {

            if (changed != null) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formattedChanged = df.format(changed);
                URI u = new URI("http", baseUrlDrupal, "/rest/categories.json", String.format("language=%s&changed=%s", language, formattedChanged), null);
                category = new URL(u.toASCIIString());
            } else {
                URI u = new URI("http", "content.portal.example", "/rest/categories.json", String.format("language=%s", language), null);
                category = new URL(u.toASCIIString());
            }
        } catch (Exception e) {
            Log.v(TAG_CATEGORY, "Errore nella costruzione dell'url category json " + e.getMessage());
        }
        return category;
    }

    /**
     * A missing required key (name, tid, icon, vocabolary_id) ends the loop, so only the elements
     * before it are kept. A [] answer was rewritten to null by the base class, so it fails to
     * parse and gives an empty list.
     */
    public List<Content> ConvertToModel() {
        List<Content> listCategory = new ArrayList<Content>();
        try {
            JSONArray listJson = new JSONArray(this.json);

            for (int i = 0; i < listJson.length(); i++) {
                Content content = new Content();
                JSONObject jc = listJson.getJSONObject(i);
                String name = jc.getString(TAG_NAME);
                int tid = jc.getInt(TAG_TID);
                int icon = jc.getInt(TAG_ICON);
                int vocabolary = jc.getInt(TAG_VOCABOLARY);

                content.setName(name);
                content.setDescription("");
                Constants.Icon[] icons = Constants.Icon.values();
                // With, say, 5 enum constants, icon 2 picks the third one, while icon 5 or -1
                // falls back to Unknown.
                content.setIcon(icon >= 0 && icon < icons.length ? icons[icon] : Constants.Icon.Unknown);
                content.setContentType(Constants.ContentType.Category);
                content.setView(Constants.TypeView.List);
                content.setSourceId(tid);
                content.setForecolor("#FFFFFF");

                if (jc.isNull(TAG_BACKGROUND) == false)
                {
                    JSONArray backgroundArray = jc.getJSONArray(TAG_BACKGROUND);
                    if ( backgroundArray.length() > 0)
                    {
                        // Each rgb value is followed by a comma, so entries A and B give "A,B,";
                        // an entry lacking rgb is skipped with a trace.
                        String backgroundString = "";
                        for (int j = 0; j < backgroundArray.length(); j++) {
                            try {
                                JSONObject jsonRGB = backgroundArray.getJSONObject(j);

                                String rgb = jsonRGB.getString(TAG_RGB);
                                backgroundString += rgb + ",";

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        content.setBackground(backgroundString);
                    }

                }

                // This overrides the type set above: vocabulary 2 stays Category, and any other
                // value becomes Public_Utility.
                if (vocabolary == 2)
                    content.setContentType(Constants.ContentType.Category);

                    // categoria pubblica utilità
                else
                    content.setContentType(Constants.ContentType.Public_Utility);

                listCategory.add(content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listCategory;
    }
}
