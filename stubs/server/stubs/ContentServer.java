/*
 * Stand-in for the content server and for Wikipedia's geosearch, which can't be reached from here.
 * From a data folder it answers what the app's web services and WikipediaDataSource ask for:
 *   /rest/contents.json?language=L[&changed=yyyy-MM-dd HH:mm:ss]  contents_L.json, the nodes whose
 *                                                                 timestamp is not before changed (UTC)
 *   /rest/categories.json?language=L[&changed=...]                 categories_L.json, likewise
 *   /wsLanguages.php                                               languages.json, as it is
 *   /sites/default/files/ContentImages/NAME                        images/NAME, with its length
 *   /w/api.php?list=geosearch&gscoord=LAT|LON&gsradius=M&gslimit=N the articles of wikipedia.json
 *                                                                 within M metres, nearest first
 * The app keeps its host names: the JVM reaches this server through its proxy setting.
 */
package stubs;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ContentServer extends NanoHTTPD {

	private static final String IMAGES = "/sites/default/files/ContentImages/";

	private final File data;

	public ContentServer(File data) {
		super("127.0.0.1", 0);
		this.data = data;
	}

	/**
	 * Starts on a free loopback port and points the JVM's HTTP proxy at it.
	 */
	public static ContentServer startAsProxy(File data) throws IOException {
		ContentServer server = new ContentServer(data);
		server.start(SOCKET_READ_TIMEOUT, true);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
		return server;
	}

	@Override
	public Response serve(IHTTPSession session) {
		// Through a proxy the request names the whole URL: only its path counts.
		String path = session.getUri().replaceFirst("^http://[^/]*", "");
		Map<String, String> parms = session.getParms();
		try {
			if (path.equals("/rest/contents.json"))
				return json(changedSince(read("contents_" + parms.get("language") + ".json"), parms.get("changed")));
			if (path.equals("/rest/categories.json"))
				return json(changedSince(read("categories_" + parms.get("language") + ".json"), parms.get("changed")));
			if (path.equals("/wsLanguages.php"))
				return json(new String(Files.readAllBytes(new File(data, "languages.json").toPath()), StandardCharsets.UTF_8));
			File image = image(path.replaceFirst("^" + IMAGES, ""));
			if (path.startsWith(IMAGES) && image.isFile())
				return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(image.getName()),
						new FileInputStream(image), image.length());
			if (path.equals("/w/api.php") && "geosearch".equals(parms.get("list")))
				return json(geosearch(parms));
		} catch (Exception e) {
			return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
		}
		return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + path);
	}

	private static Response json(String body) {
		return newFixedLengthResponse(Response.Status.OK, "application/json", body);
	}

	private File image(String name) {
		return new File(data, "images/" + name);
	}

	/**
	 * The data file as a JSON array; an absent file is an empty one.
	 */
	private JSONArray read(String name) throws IOException, JSONException {
		File file = new File(data, name);
		return file.isFile() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
				: new JSONArray();
	}

	/**
	 * The items whose timestamp is not before changed, all of them without it. Each image is given
	 * the length of its file.
	 */
	private String changedSince(JSONArray items, String changed) throws Exception {
		long since = 0;
		if (changed != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			since = format.parse(changed).getTime() / 1000;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (item.optLong("timestamp") < since)
				continue;
			JSONArray images = item.optJSONArray("images");
			for (int j = 0; images != null && j < images.length(); j++) {
				String uri = images.getJSONObject(j).getString("uri");
				images.getJSONObject(j).put("filesize", image(uri.substring(uri.lastIndexOf('/') + 1)).length());
			}
			result.put(item);
		}
		return result.toString();
	}

	private String geosearch(Map<String, String> parms) throws Exception {
		String[] coord = parms.get("gscoord").split("\\|");
		double lat = Double.parseDouble(coord[0]);
		double lon = Double.parseDouble(coord[1]);
		double radius = Double.parseDouble(parms.get("gsradius"));
		int limit = parms.containsKey("gslimit") ? Integer.parseInt(parms.get("gslimit")) : 10;

		JSONArray articles = read("wikipedia.json");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < articles.length(); i++) {
			JSONObject article = articles.getJSONObject(i);
			double dist = distance(lat, lon, article.getDouble("lat"), article.getDouble("lon"));
			if (dist <= radius)
				found.add(new JSONObject(article.toString()).put("ns", 0).put("dist", Math.round(dist * 10) / 10.0));
		}
		found.sort(Comparator.comparingDouble(article -> article.optDouble("dist")));
		JSONArray geosearch = new JSONArray();
		for (JSONObject article : found.subList(0, Math.min(limit, found.size())))
			geosearch.put(article);
		return new JSONObject().put("batchcomplete", "").put("query", new JSONObject().put("geosearch", geosearch))
				.toString();
	}

	/**
	 * Metres between two points on a sphere of the Earth's mean radius.
	 */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
