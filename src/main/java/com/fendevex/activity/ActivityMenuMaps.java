package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.GoTo;
import Core.BL.Utility;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.paer.ch9.R;

import java.util.Hashtable;
import java.util.List;

/**
 * Map screen that shows the children of the content passed as "CONTENTFATHER" as markers. The
 * activity itself is registered as the marker drag listener.
 */
public class ActivityMenuMaps extends FragmentActivity implements
		GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerDragListener {

	private ActivityMenuMaps menuMapsActivity = this;
	final ActivityMenuMaps mapMarkerActivity = this;

	private GoogleMap mMap;//Direttiva per la map
	private TextView mTopText;//Testo dell'infoWindow
	private List<Content> listcontent;//Lista di content

	/**
	 * Maps each marker added by addMarkerToMap back to its Content, so that an info-window click
	 * can open that content. Only markers added by addMarkerToMap have an entry.
	 */
	private Hashtable<Marker, Content> markeToContent;//Hashtable dei marker salvati sulla map
	
	Content contentParent;
	Content poi;
	Content route;
	Content event;	
	Constants.ContentType filter;
	Constants.ContentType contentType;	
	List<Core.BL.Marker> marks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_menu_maps);
		contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		contentType = (Constants.ContentType)getIntent().getSerializableExtra("CONTENTTYPE");
		filter = (Constants.ContentType)getIntent().getSerializableExtra("FILTER");
		event= (Content) getIntent().getSerializableExtra("EVENT");
		route = (Content) getIntent().getSerializableExtra("ROUTE");
		poi = (Content) getIntent().getSerializableExtra("POI");		
		Utility.StandardEventMenu2Level(ActivityMenuMaps.this, menuMapsActivity,
				contentParent, filter, poi, route, event);
		// This list must be loaded before setUpMapIfNeeded, because setUpMap builds the markers
		// from it. contentParent must be present in the intent, since its id is read here.
		listcontent = Content.ListContentByIdParent(mapMarkerActivity,
				contentParent.getId());
		setUpMapIfNeeded();
		//InitialPosition
		CameraUpdate center =
				CameraUpdateFactory.newLatLngZoom(new LatLng(41.766190, 12.654083), 10);		
		// Fixed starting view at zoom level 10, whatever markers were added, once there is a map.
		if (mMap != null)
			mMap.moveCamera(center);
		//Initialize event
		SetEvent();
		// The map button is dimmed and disabled because this screen is already the map.
		ImageButton ibMap = (ImageButton) findViewById(R.id.ibMap);
		ibMap.setEnabled(false);
		ibMap.setAlpha(0.5f);
		Utility.DisabledImageFilterUp(
				filter,
				(ImageButton) findViewById(R.id.ibPoint),
				(ImageButton) findViewById(R.id.ibRoutes),
				(ImageButton) findViewById(R.id.ibSearch));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_maps, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each entry switches the map type. Unknown ids change nothing but are still reported as
		// handled, as is every id while there is no map.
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
	
	//Eventi utilizzati nei menu
		private void SetEvent() {
			// Each button reopens the map menu for its content type, then finishes this activity
			// so Back does not return here.
			ImageButton ibPoint = (ImageButton) findViewById(R.id.ibPoint);
			ibPoint.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//Methods GoTo
					GoTo.MenuMaps(menuMapsActivity, poi,contentParent.getContentType(), Constants.ContentType.POI, poi, event, route);
					ActivityMenuMaps.this.finish();
				}
			});

			ImageButton ibRoutes = (ImageButton) findViewById(R.id.ibRoutes);
			ibRoutes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {					
					//Methods GoTo
					GoTo.MenuMaps(menuMapsActivity, route,contentParent.getContentType(), Constants.ContentType.Route, poi, event, route);
					ActivityMenuMaps.this.finish();
				}
			});

			ImageButton ibSearch = (ImageButton) findViewById(R.id.ibSearch);
			ibSearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//Methods GoTo	
					GoTo.MenuMaps(menuMapsActivity, event,contentParent.getContentType(), Constants.ContentType.Event, poi, event, route);
					ActivityMenuMaps.this.finish();
				}
			});
		}

	@Override
	protected void onResume() {
		super.onResume();
		// A map not obtained in onCreate is tried again here. Once mMap is set, the null check
		// stops markers from being added a second time.
		setUpMapIfNeeded();
	}

	/**
	 * While mMap is null, every call looks the map up again. setUpMap runs only once a map has
	 * been obtained.
	 */
	private void setUpMapIfNeeded() {

		if (mMap == null) {

			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	// Direttiva che serve per gestire le operazioni con la map
	private void setUpMap() {
		// Markers are added before the adapter and listeners are set, using the listcontent loaded
		// in onCreate.
		mMap.getUiSettings().setZoomControlsEnabled(true);
		addMarkerToMap(listcontent, contentType);
		mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());

		mMap.setOnMarkerDragListener(this);
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			public void onInfoWindowClick(Marker arg) {
				Content content = markeToContent.get(arg);
				GoTo.SwitchView(menuMapsActivity, content, Constants.TypeView.Detail, content.getContentType(), poi, event, route);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		// Start analytics.
		EasyTracker.getInstance(this).activityStart(this);
	}

	// Salva sulla mappa in memoria una struttura con associati tutti i
	// contenuti Markers e relativi poi
	@SuppressWarnings("rawtypes")
	private void addMarkerToMap(List<Content> listContent,
			Constants.ContentType filter) {
		// A new table replaces the old one on each call, so after a reset only the markers just
		// added resolve to content.
		markeToContent = new Hashtable<Marker, Content>();

		for (Content content : listContent) {
			// The icon key comes from the theme's icon when the content has a theme, otherwise
			// from the content's own icon. The dictionary must hold an entry for that key, because
			// the value is unboxed to int.
			int icon;
			//SUBTHEME
			Content theme = content.getTheme(menuMapsActivity, content.getId());
			//Ottengo la riga theme e lo associo al content che stò considerando nel ciclo portando i dati per caricare l'icona
			//da utilizzare per il comune
			content.setTheme(theme);
			//Creo la corrispondenza con l'icona da utilizzare
			//Ottengo l'icona relativa al content
			if(theme != null)
				icon = ((MainApp) getApplication())
					.getDictionaryIcon().get(theme.getIcon().toIcon());
			else
				icon = ((MainApp) getApplication())
					.getDictionaryIcon().get(content.getIcon().toIcon());				

			// Nel caso in cui la descrizione sia nulla, pulisco anche quella
			// dalla mappa e non mostro la frase "Descrizione non presente"
			// perchè troppo lunga
			if (content.getDescription() == null)
				content.setDescription("");
			// Name and description are HTML and are reduced to plain text for the title and
			// snippet. The icon is the looked-up icon passed through Utility.OverlayBitmap.
			MarkerOptions markerOption = new MarkerOptions()
					.position(content.getLatLng())
					.title(Html.fromHtml(content.getName()).toString())
					.snippet(Html.fromHtml(content.getDescription()).toString())
					.icon(BitmapDescriptorFactory
							.fromBitmap(Utility.OverlayBitmap(icon, content,
									getResources())));
			Marker current = mMap.addMarker(markerOption);
			markeToContent.put(current, content);
			
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		Toast.makeText(getBaseContext(), "Click Info Window", Toast.LENGTH_SHORT)
				.show();
	}

	// Verifica che la mappa sia pronta
	private boolean checkReady() {
		boolean ready = false;
		if (mMap == null) {
			Toast.makeText(this, "Not ready", Toast.LENGTH_SHORT).show();
		} else {
			ready = true;
		}
		return ready;
	}

	// Azioni da eseguire in caso di click al comando cancella mappa
	public void onClearMap(View view) {
		if (!checkReady()) {
			return;
		}
		// Removes every marker. The marker table is left as it is until onResetMap rebuilds it.
		mMap.clear();
	}

	// Azioni da eseguire in caso di click al comando Reset Mappa
	public void onResetMap(View view) {
		if (!checkReady()) {
			return;
		}
		// Clears first so the markers are not duplicated, then re-adds them from the list loaded
		// in onCreate without reloading it.
		mMap.clear();
		addMarkerToMap(listcontent, contentType);
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		mTopText.setText("onMarkerDragStart");
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		mTopText.setText("onMarkerDragEnd");
	}

	@Override
	public void onMarkerDrag(Marker marker) {
		mTopText.setText("onMarkerDrag.  Current Position: "
				+ marker.getPosition());
	}

	// Abilito la possibilità di aggiungere il testo all'interno dell'infowindow
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		/**
		 * Both views are inflated once and reused for every marker. render overwrites their texts
		 * each time.
		 */
		private final View mWindow = ActivityMenuMaps.this.getLayoutInflater().inflate(R.layout.custom_info_window, null);
		private final View mContents = ActivityMenuMaps.this.getLayoutInflater().inflate(R.layout.custom_info_contents,
				null);
		private final RadioGroup mOptions = null;

		@Override
		public View getInfoWindow(Marker marker) {

			render(marker, mWindow);
			return mWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {

			render(marker, mContents);
			return mContents;
		}

		private void render(Marker marker, View view) {
			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			// The title is coloured red over its whole length. A null title empties the field.
			if (title != null) {
				// Spannable string allows us to edit the formatting of the text.
				SpannableString titleText = new SpannableString(title);
				titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
						titleText.length(), 0);
				titleUi.setText(titleText);
			} else {
				titleUi.setText("");
			}
			// Set the text of the info window
			String snippet = marker.getSnippet();
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			// Snippets of 12 characters or fewer are not shown at all. Longer ones are shown in
			// full, with black applied to at most the first 50 characters. For example, in an
			// 80-character snippet characters 0 to 49 are black and the rest keep the default
			// colour. Math.min keeps the span end inside the text.
			if (snippet != null && snippet.length() > 12) {
				SpannableString snippetText = new SpannableString(snippet);
				snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						Math.min(50, snippetText.length()), 0);
				snippetUi.setText(snippetText);
			} else {
				snippetUi.setText("");
			}
		}
	}

}
