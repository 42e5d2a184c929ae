package Core.BL;

import org.json.JSONObject;

import java.util.List;

/**
 * Base of the sources that fetch markers over the network, such as WikipediaDataSource.
 */
public abstract class NetworkDataSource {

	public abstract String createRequestURL(double lat, double lon, double alt, float radius, String locale);

	public abstract List<Marker> parse(JSONObject root);

	public abstract String createJsonString(double lat, double lon, double alt, float radius, String locale);

	public abstract List<Marker> WikipediaPoi(String jsonMarker);
}
