/*
 * Tests the AR screen from start to finish. With a 2 km radius and localization on, the test opens
 * the AR view from the points-of-interest menu, sends a GPS fix and sensor readings, and checks
 * which markers ARData holds as on screen. ARData is static, so the location it held before is
 * restored after the test.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Core.BL.Marker;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.paer.ch9.ARData;
import com.paer.ch9.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

public class AugmentedRealityTest extends AppTestCase {

	/**
	 * Captured when the test instance is built, before the test changes ARData.
	 */
	private final Location before = ARData.getCurrentLocation();

	@After
	public void restoreLocation() {
		ARData.setCurrentLocation(before);
	}

	private static String onScreen() {
		List<String> names = new ArrayList<String>();
		for (Marker marker : ARData.getMarkers())
			names.add(marker.getName());
		java.util.Collections.sort(names);
		return names.toString();
	}

	/**
	 * Sends gravity straight along z, so the device lies flat, then the given magnetic field; the
	 * field's x and y decide which way the device faces.
	 */
	private static void point(ShadowSensorManager sensors, float[] magneticField) {
		for (int type : new int[] { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD })
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(ShadowSensor.newInstance(type)).setTimestamp(1)
					.setValues(type == Sensor.TYPE_ACCELEROMETER ? new float[] { 0, 0, 9.81f } : magneticField).build());
	}

	@Test
	public void markersWithinTheRadiusShowWhereTheDevicePoints() throws Exception {
		// Radius index 1 selects 2 km from RADIUS_KM, and localization on makes the AR screen ask
		// for GPS updates in onResume.
		home.get().getSharedPreferences(MainApp.SETTINGS, Context.MODE_PRIVATE).edit()
				.putInt(MainApp.RADIUS, 1).putBoolean(MainApp.LOCALIZATION, true).commit();
		SensorManager sensorManager = (SensorManager) home.get().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(sensorManager);
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

		tap((ListView) home.get().findViewById(R.id.lvHomeScreen), "Punti di interesse");
		next(ActivityMenuPoi.class).findViewById(R.id.ibRealtyAugmented).performClick();
		ActivityMenuAR ar = next(ActivityMenuAR.class);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.7600);
		fix.setLongitude(12.6500);
		// Reaches the AR screen's location listener, which stores the fix in ARData and starts a
		// Wikipedia lookup.
		shadowOf((LocationManager) ar.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Waits up to 200 rounds of 25 ms for the marker named Torre to appear; the pointing is
		// sent again each round because each full sensor reading recomputes the on-screen markers.
		for (int i = 0; i < 200 && !onScreen().contains("Torre"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
			point(sensors, new float[] { 0, 22, -40 });
		}
		assertEquals(fix, ARData.getCurrentLocation());
		// North: the museum and a Wikipedia article; the church lies beyond 2 km.
		assertEquals("[Museo civico, Parco del lago, Torre di guardia]", onScreen());
		for (Marker marker : ARData.getMarkers())
			if (marker.getName().equals("Museo civico"))
				assertEquals(Color.parseColor("#FF9900"), marker.getColor());
			else if (marker.getName().equals("Torre di guardia"))
				assertEquals(Color.GRAY, marker.getColor());

		// Field along minus x, so magnetic north lies to the device's left and it faces east; only
		// one marker is within 30 degrees of that direction and within the radius.
		point(sensors, new float[] { -22, 0, -40 });
		assertEquals("[Lago del borgo]", onScreen());
		// 942 metres with a 10 m tolerance, inside the 2000 m radius.
		assertEquals(942, ARData.getMarkers().get(0).distance, 10);
	}
}
