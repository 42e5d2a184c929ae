/*
 * Builds a map of the current search. The word stored in MainApp is searched again, and each match
 * becomes a map marker with its name, description and icon. The options menu switches the map
 * type. When the fragment gives no map, no markers are added and menu choices change nothing.
 */
package com.fendevex.activity;

import Core.BL.Content;
import Core.BL.Utility;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.paer.ch9.R;

/**
 * Map of the results for the word stored in MainApp, one marker per content.
 */
public class ActivitySearchMaps extends FragmentActivity {

	private GoogleMap mMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_search_maps);

		Content contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		Utility.SetEventSearch(this, this, contentParent);

		// getMap may return null, so every later use of mMap checks for it first.
		mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		if (mMap != null) {
			mMap.getUiSettings().setZoomControlsEnabled(true);
			MainApp app = (MainApp) getApplication();
			for (Content content : Content.ListContentsByNameOrDescription(this, app.getWordSearch())) {
				// MainApp's icon dictionary turns the content's icon key into the drawable
				// resource id for the marker.
				int icon = app.getDictionaryIcon().get(content.getIcon().toIcon());
				mMap.addMarker(new MarkerOptions().position(content.getLatLng()).title(content.getName())
						.snippet(content.getDescription()).icon(BitmapDescriptorFactory.fromResource(icon)));
			}
			// Centres on the same fixed point ARData uses as its default location, at zoom 10,
			// whatever the markers' positions.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.766190, 12.654083), 10));
		}

		// Disabled and dimmed because it leads to this screen.
		ImageButton ibMap = (ImageButton) findViewById(R.id.ibMap);
		ibMap.setEnabled(false);
		ibMap.setAlpha(0.5f);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_maps, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// With no map the item is still reported as handled.
		if (mMap == null)
			return true;
		switch (item.getItemId()) {
		case R.id.mapNormal:
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case R.id.mapHybrid:
			mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		case R.id.mapSatellite:
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		case R.id.mapTerreno:
			mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			break;
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
