package com.paer.ch9;

import Core.BL.Marker;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the user is and which markers the augmented-reality view shows.
 */
public class ARData {

	private static Location currentLocation = new Location("default");
	private static List<Marker> markers = new ArrayList<Marker>();

	static {
		// Until a location update arrives: the centre the map screens open on.
		currentLocation.setLatitude(41.766190);
		currentLocation.setLongitude(12.654083);
	}

	public static Location getCurrentLocation() {
		return currentLocation;
	}

	public static void setCurrentLocation(Location location) {
		currentLocation = location;
	}

	public static List<Marker> getMarkers() {
		return markers;
	}

	public static void setMarkers(List<Marker> onScreen) {
		markers = onScreen;
	}
}
