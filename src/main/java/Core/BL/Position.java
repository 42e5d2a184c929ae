/*
 * Holds a latitude, longitude and altitude that are set once in the constructor and only read
 * afterwards; getLatLng gives the two-coordinate form the map needs.
 */
package Core.BL;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Geographic position of a content. Serializable, since Content travels in intents.
 */
public class Position implements Serializable {

	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;
	private double altitude;

	public Position(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	/**
	 * Builds a new LatLng on each call and drops the altitude, because LatLng holds only latitude
	 * and longitude.
	 */
	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}
}
