package Core.BL;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.paer.ch9.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearby-article source that queries the Wikipedia geosearch API and turns the results into
 * markers.
 */
public class WikipediaDataSource extends NetworkDataSource {
	private static final String BASE_URL = "http://ws.geonames.org/findNearbyWikipediaJSON";
	private static final float TEST_ALTITUDE = 150f;
	private static final String TAG_QUERY = "query";
	private static final String TAG_DISTANCE = "dist";
	private static final String TAG_GEOSEARCH = "geosearch";
	private static final String TAG_PAGEID = "pageid";
	private static final String TAG_TITLE = "title";
	private static final String TAG_LAT = "lat";
	private static final String TAG_LNG = "lon";
	/**
	 * Static, so every new instance replaces the icon shared by all instances.
	 */
	private static Bitmap icon = null;
		
	public WikipediaDataSource(Resources res) {
		if (res == null) {
			throw new NullPointerException();
		}

		createIcon(res);
	}
	
	protected void createIcon(Resources res) {
		if (res == null) {
			throw new NullPointerException();
		}

		icon = BitmapFactory.decodeResource(res, R.drawable.wikipedia);
	}

	@Override
	public String createRequestURL(final double lat, final double lon, final double alt, final float radius, final String locale) {
		return String.format("http://%s.wikipedia.org/w/api.php?action=query&list=geosearch&format=json&gscoord=%s|%s&gsradius=%s&gslimit=%s&gsnamespace=0&indexpageids=",
				locale, lat, lon, radius * 1000, 10);		
	}

	@Override
	public List<Marker> parse(JSONObject root) {
		return null;
	}
	/**
	 * Creare la stringa json per le richieste a wikipedia
	 * @param lat latitudine gps
	 * @param lon longitudine gps
	 * @param alt altitudine gps
	 * @param radius raggio del campo visivo AR
	 * @param locale lingua di wikipedia
	 */
	@Override
	public String createJsonString(final double lat, final double lon, final double alt, final float radius, final String locale) {
    	String limit = "100";
		String output = "";
		// The radius in km is sent in metres: 10 is sent as "10000.0", since %s formats the float.
		// The locale becomes the subdomain, so "it" queries it.wikipedia.org.
		float f = radius * 1000;
		try {
			URL wikipedia = new URL(String.format("http://%s.wikipedia.org/w/api.php?action=query&list=geosearch&format=json&gscoord=%s|%s&gsradius=%s&gslimit=%s&gsnamespace=0&indexpageids=",
					locale, lat, lon, f, limit));
		    URLConnection yc = wikipedia.openConnection();
		    try (BufferedReader in = new BufferedReader(
									new InputStreamReader(
									yc.getInputStream()))) {
		    	String inputLine;
		    	// connetto tutti gli output dentro output
		    	while ((inputLine = in.readLine()) != null)
		    		output += inputLine;
		    }
		} catch (Exception e) {
			Log.w("APP", "eccezione nel Core.BL.WikipediaDataSource.createJsonString(double, double, double, float, String)");
		}
		// ritorno la stringa json
		return output;
	}
	/**
	 * Parsing stringa json
	 * @param jsonMarker stringa json
	 * @return lista di marker
	 */
	@Override
	public List<Marker> WikipediaPoi(String jsonMarker){
		// On a JSONException the method returns the markers parsed so far. A non-numeric lat, lon
		// or dist throws NumberFormatException, which is not caught here.
		List<Marker> listPoi = new ArrayList<Marker>();
		try {
			JSONObject listJson = new JSONObject(jsonMarker);
			// entro in query e mi prendo l'array geosearch
			JSONObject listQuery = listJson.getJSONObject(TAG_QUERY);
			JSONArray arrayList = listQuery.getJSONArray(TAG_GEOSEARCH);
			
			 // looping derll'array list 
            for (int i = 0; i < arrayList.length(); i++) {
                JSONObject c = arrayList.getJSONObject(i);
 
                // Storing each json item in variable
                String pageid = c.getString(TAG_PAGEID);
                String title = c.getString(TAG_TITLE);
                String lon = c.getString(TAG_LNG);
                String lat = c.getString(TAG_LAT);
                String distance = c.getString(TAG_DISTANCE);
                
                // costruisco il marker e lo metto nella lista
                Marker marker = new Marker(title, Double.parseDouble(lat), Double.parseDouble(lon), 0, Color.GRAY, icon);
				marker.distance = Double.parseDouble(distance);	
				listPoi.add(marker);
            }
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listPoi;
	}
}
