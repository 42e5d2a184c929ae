/*
 * Shows the favorite contents as markers on a Google map. onCreate reads the intent extras, sets
 * up the shared favorite menu, loads the favorites and then calls setUpMapIfNeeded. That method
 * fetches the map from the fragment and, only on the first fetch that succeeds, enables zoom
 * controls, adds one marker per content and registers the info window adapter and listeners.
 * onResume repeats the attempt, so a map that was not ready during onCreate is set up later. The
 * options menu changes the map type, onClearMap and onResetMap remove or redraw the markers from
 * listcontent, and CustomInfoWindowAdapter renders each marker's title and snippet with colored
 * spans.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.Marker;
import Core.BL.Utility;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.paer.ch9.R;

import java.util.List;

public class ActivityFavoriteMaps extends FragmentActivity implements
GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerDragListener {	

	private TextView mTopText;

	private GoogleMap mMap;
	List<Marker> marks; 
	private List<Content> listcontent;

	Content contentParent;
	private ActivityFavoriteMaps menuMapsActivity = this;
	final ActivityFavoriteMaps mapMarkerActivity = this;
	Constants.ContentType filter;
	Content event;
	Content route;
	Content poi;
	/**
	 * Read from the "CONTENTTYPE" extra and passed as the filter argument of addMarkerToMap in
	 * setUpMap and onResetMap.
	 */
	Constants.ContentType contentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);


		setContentView(R.layout.menu_maps_activity);

		this.contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		this.contentType = (Constants.ContentType) getIntent().getSerializableExtra("CONTENTTYPE");	
		this.filter = (Constants.ContentType) getIntent().getSerializableExtra("FILTER");	
		this.event = (Content) getIntent().getSerializableExtra("EVENT");	
		this.route = (Content) getIntent().getSerializableExtra("ROUTE");	
		this.poi = (Content) getIntent().getSerializableExtra("POI");	

		Utility.StandardEventMenuFavorite(this, menuMapsActivity, contentParent);

		// listcontent has to be loaded before setUpMapIfNeeded runs, because setUpMap adds its
		// markers from this list as soon as the map is available.
		listcontent = Content.ListsFavorite(mapMarkerActivity);
		setUpMapIfNeeded();	


		// The camera starts at a fixed center with zoom level 10, once there is a map.
		if (mMap != null)
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.766190, 12.654083), 10));

		ImageButton ibMap = (ImageButton) findViewById(R.id.ibMap);

		// The map button of the shared menu is disabled and drawn at half opacity on this screen.
		ibMap.setEnabled(false);
		ibMap.setAlpha(0.5f);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_maps, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// With no map yet, every item is consumed without effect, and returning true marks the
		// selection as handled.
		if (mMap == null)
			return true;
		switch (item.getItemId())
		{
		case R.id.mapNormal:
			mMap
			.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case R.id.mapHybrid:
			mMap
			.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		case R.id.mapSatellite:
			mMap
			.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		case R.id.mapTerreno:
			mMap
			.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			break;

		}
		// Unmatched ids also return true, so no selection ever reaches
		// super.onOptionsItemSelected.
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Once mMap is set, setUpMapIfNeeded does nothing, so resuming the activity never adds the
		// markers a second time.
		setUpMapIfNeeded();		
	}

	private void setUpMapIfNeeded()
	{
		if (mMap == null)
		{
			// getMap can return null. mMap then stays null and the next call to this method tries
			// again.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (mMap != null)
			{
				setUpMap();

			}
		}
	}

	/**
	 * Requires a non-null mMap and a loaded listcontent.
	 */
	private void setUpMap()
	{
		mMap.getUiSettings().setZoomControlsEnabled(true);
		addMarkerToMap(listcontent, contentType);
		// One adapter instance serves every marker, so its layouts are inflated only once.
		mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());		
		mMap.setOnMarkerClickListener(this);
		mMap.setOnMarkerDragListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Each content's icon key must be in the icon dictionary: a missing key gives null, and
	 * unboxing it into icon throws NullPointerException.
	 */
	private void addMarkerToMap(List<Content> listContent, Constants.ContentType filter)
	{
		int icon;	

		// Each marker takes the content's name as its title and the content's description as its
		// snippet, which render later reads back.
		for (Content content: listContent) {
			icon = ((MainApp) getApplication()).getDictionaryIcon().get(content.getIcon().toIcon());
			mMap.addMarker(new MarkerOptions().position(content.getLatLng()).title(content.getName()).snippet(content.getDescription()).icon(BitmapDescriptorFactory.fromResource(icon)));
		}
	}

	/**
	 * Guards the button handlers. While mMap is null it shows a short "Not ready" toast and
	 * returns false.
	 */
	private boolean checkReady()
	{
		if (mMap == null)
		{
			Toast.makeText(this, "Not ready", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public void onClearMap(View view)
	{
		if (!checkReady())
		{
			return;
		}
		// Removes every marker. onResetMap draws them again from listcontent.
		mMap.clear();
	}


	public void onResetMap(View view)
	{
		if (!checkReady())
		{
			return;
		}
		// Clearing the map first keeps the markers from doubling when the list is drawn again.
		mMap.clear();
		addMarkerToMap(listcontent, contentType);
	}

	@Override
	public boolean onMarkerClick(final com.google.android.gms.maps.model.Marker marker)
	{
		// Returning false lets the map apply its default behavior: it centers on the marker and
		// opens the info window.
		return false;
	}

	@Override
	public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker)
	{
		Toast.makeText(getBaseContext(), "Click Info Window",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker)
	{
		mTopText.setText("onMarkerDragStart");
	}

	@Override
	public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker)
	{
		mTopText.setText("onMarkerDragEnd");
	}

	@Override
	public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker)
	{
		mTopText.setText("onMarkerDrag.  Current Position: "
				+ marker.getPosition());
	}

	/**
	 * The map calls getInfoWindow first and uses getInfoContents only when that call returns null.
	 * Both methods fill their view through render.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
	{


		/**
		 * Each view is inflated once and refilled on every call, so render has to overwrite every
		 * field it shows.
		 */
		private final View mWindow = getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		private final View mContents = getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);
		private final RadioGroup mOptions = null;

		@Override
		public View getInfoWindow(com.google.android.gms.maps.model.Marker marker)
		{
			render(marker, mWindow);
			return mWindow;
		}

		@Override
		public View getInfoContents(com.google.android.gms.maps.model.Marker marker)
		{
			render(marker, mContents);
			return mContents;
		}

		private void render(com.google.android.gms.maps.model.Marker marker, View view)
		{
			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));

			// The whole title is colored red.
			if (title != null)
			{
				// Spannable string allows us to edit the formatting of the text.
				SpannableString titleText = new SpannableString(title);
				titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
						titleText.length(), 0);
				titleUi.setText(titleText);

			}
			else
			{
				// The view is reused, so without this line a marker with no title would keep
				// showing the previous marker's title.
				titleUi.setText("");
			}

			String snippet = marker.getSnippet();
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			// A snippet of 12 or fewer characters is blanked, not shown plain. A longer one gets
			// magenta on indexes 0 to 9 and blue from index 12 to the end, and indexes 10 and 11
			// keep the default color. Example: a 20-character snippet is magenta on 0 to 9,
			// default on 10 to 11 and blue on 12 to 19.
			if (snippet != null && snippet.length() > 12)
			{
				SpannableString snippetText = new SpannableString(snippet);
				snippetText.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, 10,
						0);
				snippetText.setSpan(new ForegroundColorSpan(Color.BLUE), 12,
						snippet.length(), 0);
				snippetUi.setText(snippetText);
			}
			else
			{
				snippetUi.setText("");
			}
		}
	}
}
