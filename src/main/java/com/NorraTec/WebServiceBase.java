package com.NorraTec;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public abstract class WebServiceBase {

    protected String baseUrlDrupal = "app.portal.example";
    protected String json;
    abstract URL GetUrl(String language, Date changed);

    public WebServiceBase(String lang, Date changed) {
        try {
            json = "";
            URL urlContent = GetUrl(lang, changed);
            URLConnection uc = urlContent.openConnection();
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            uc.getInputStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null)
                    json += inputLine;
            }
            // empty arrays are turned into null so that isNull() treats them as missing
            json = json.replace("[]", "null");
        } catch (Exception e) {
            Log.v("WebService", "Errore nel download del json " + e.getMessage());
            // A failed or cut download is not taken for an empty answer.
            throw new RuntimeException("Errore nel download del json", e);
        }
    }

}
