package Core.BL;

import android.graphics.Bitmap;
import android.location.Location;

/**
 * A point shown by the augmented-reality view: a content or a Wikipedia article.
 */
public class Marker {

	private String name;
	private double latitude;
	private double longitude;
	private double altitude;
	private int color;
	private Bitmap icon;
	private float bearing;

	/**
	 * Metres from the current location.
	 */
	public double distance;

	public Marker(String name, double latitude, double longitude, double altitude, int color, Bitmap icon) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.color = color;
		this.icon = icon;
	}

	/**
	 * Sets the distance in metres and the bearing, in degrees east of north, from the given
	 * location to this marker.
	 */
	public void calcRelativePosition(Location location) {
		float[] results = new float[2];
		Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
		distance = results[0];
		bearing = results[1];
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	public float getBearing() {
		return bearing;
	}
}
