package com.fendevex.activity;

import Core.BL.Content;
import Core.BL.Marker;
import Core.BL.Position;
import Core.BL.Utility;
import Core.BL.WikipediaDataSource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.ARData;
import com.paer.ch9.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The way every augmented-reality screen works: the contents of its list and the nearby Wikipedia
 * articles are markers around the user. Those within the radius chosen in the settings that lie
 * where the device points are drawn in their direction, with their name and distance.
 */
public abstract class ActivityAugmentedReality extends Activity implements SensorEventListener, LocationListener {

	/**
	 * Degrees the screen spans from left to right.
	 */
	private static final float FIELD_OF_VIEW = 60;

	/**
	 * Kilometres for each radius the settings offer, by the index they store.
	 */
	private static final float[] RADIUS_KM = { 1, 2, 5, 10 };

	private final List<Marker> contentMarkers = new ArrayList<Marker>();
	private List<Marker> wikipediaMarkers = new ArrayList<Marker>();
	private float radius;
	private boolean localization;
	private float azimuth;
	private float[] gravity;
	private float[] geomagnetic;
	private View arView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
	}

	/**
	 * Shows the contents, each in its theme's colour as on the map, and looks up the Wikipedia
	 * articles around the user. The screen's own AR button is disabled.
	 */
	protected void showContents(List<Content> contents, int arButton) {
		findViewById(arButton).setEnabled(false);
		findViewById(arButton).setAlpha(0.5f);

		SharedPreferences settings = getSharedPreferences(MainApp.SETTINGS, MODE_PRIVATE);
		radius = RADIUS_KM[settings.getInt(MainApp.RADIUS, 0)];
		localization = settings.getBoolean(MainApp.LOCALIZATION, false);
		for (Content content : contents) {
			Content theme = content.getTheme(this, content.getId());
			Position position = content.getPosition();
			contentMarkers.add(new Marker(Html.fromHtml(content.getName()).toString(), position.getLatitude(),
					position.getLongitude(), position.getAltitude(),
					Utility.GetColorByTheme(theme == null ? 0 : theme.getId()), null));
		}

		arView = new ARView(this);
		((FrameLayout) findViewById(R.id.flAugmentedReality)).addView(arView);
		new WikipediaTask().execute(ARData.getCurrentLocation());
		update();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_UI);
		if (localization)
			((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER,
					1000, 10, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			gravity = event.values.clone();
		else
			geomagnetic = event.values.clone();

		float[] rotation = new float[9];
		if (gravity != null && geomagnetic != null
				&& SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(rotation, orientation);
			azimuth = (float) Math.toDegrees(orientation[0]);
			update();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onLocationChanged(Location location) {
		ARData.setCurrentLocation(location);
		new WikipediaTask().execute(location);
		update();
	}

	/**
	 * Measures every marker from the current location; ARData keeps as the markers on screen those
	 * within the radius that lie inside the field of view.
	 */
	private void update() {
		List<Marker> markers = new ArrayList<Marker>(contentMarkers);
		markers.addAll(wikipediaMarkers);
		List<Marker> onScreen = new ArrayList<Marker>();
		for (Marker marker : markers) {
			marker.calcRelativePosition(ARData.getCurrentLocation());
			if (marker.distance <= radius * 1000 && Math.abs(angle(marker)) <= FIELD_OF_VIEW / 2)
				onScreen.add(marker);
		}
		ARData.setMarkers(onScreen);
		arView.invalidate();
	}

	/**
	 * Degrees from where the device points to where the marker lies, from -180 to 180.
	 */
	private float angle(Marker marker) {
		return ((marker.getBearing() - azimuth) % 360 + 540) % 360 - 180;
	}

	private class WikipediaTask extends AsyncTask<Location, Void, List<Marker>> {

		@Override
		protected List<Marker> doInBackground(Location... location) {
			WikipediaDataSource source = new WikipediaDataSource(getResources());
			return source.WikipediaPoi(source.createJsonString(location[0].getLatitude(), location[0].getLongitude(),
					location[0].getAltitude(), radius, Utility.Language(ActivityAugmentedReality.this).getLanguage()));
		}

		@Override
		protected void onPostExecute(List<Marker> markers) {
			wikipediaMarkers = markers;
			update();
		}
	}

	/**
	 * Draws the markers on screen: across by their direction, up by their distance. The camera
	 * preview is not rebuilt, so the background is plain.
	 */
	private class ARView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ARView(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setTextSize(24);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (Marker marker : ARData.getMarkers()) {
				float x = getWidth() / 2f + angle(marker) / FIELD_OF_VIEW * getWidth();
				float y = getHeight() * (0.9f - 0.8f * (float) (marker.distance / (radius * 1000)));
				paint.setColor(marker.getColor());
				canvas.drawCircle(x, y, 16, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText(String.format("%s %.1f km", marker.getName(), marker.distance / 1000), x + 20, y, paint);
			}
		}
	}
}
