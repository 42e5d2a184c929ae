package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Core.BL.Content;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.paer.ch9.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class MapTest extends AppTestCase {

	/**
	 * Takes the GoogleMap from the SupportMapFragment with id R.id.map; SearchTest also calls
	 * this, so it stays static and package-visible.
	 */
	static GoogleMap map(FragmentActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void menuMapShowsOneMarkerPerContentAndOpensItsDetail() {
		tap((ListView) home.get().findViewById(R.id.lvHomeScreen), "Punti di interesse");
		next(ActivityMenuPoi.class).findViewById(R.id.ibMap).performClick();
		ActivityMenuMaps maps = next(ActivityMenuMaps.class);
		GoogleMap map = map(maps);
		assertEquals(3, map.getMarkers().size());
		Marker museum = map.getMarkers().get(0);
		assertEquals("Museo civico", museum.getTitle());
		// Latitude is a double, so it is compared within 1e-9.
		assertEquals(41.77, museum.getPosition().latitude, 1e-9);
		assertEquals("Reperti e dipinti del borgo.", museum.getSnippet().trim());
		// The theme's circle under the icon, drawn on a bitmap the size of spacciatore.
		assertEquals(80, museum.getIcon().bitmap.getWidth());
		TextView title = map.getInfoWindowAdapter().getInfoContents(museum).findViewById(R.id.title);
		assertEquals("Museo civico", title.getText().toString());

		// Calls the listener that the screen registered, as a tap on the info window would.
		map.getOnInfoWindowClickListener().onInfoWindowClick(museum);
		assertEquals("Museo civico", ((Content) started(ActivityDetail.class).getSerializableExtra("CONTENTFATHER")).getName());
		maps.onOptionsItemSelected(new RoboMenuItem(R.id.mapSatellite));
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

		// On this map ibSearch starts another map rooted at Eventi and finishes this one.
		maps.findViewById(R.id.ibSearch).performClick();
		Intent events = started(ActivityMenuMaps.class);
		assertEquals("Eventi", ((Content) events.getSerializableExtra("CONTENTFATHER")).getName());
		assertTrue(maps.isFinishing());
	}

	@Test
	public void favouritesMapShowsTheFavourites() {
		DetailTest.openDetail(home.get(), "Punti di interesse", "Parco del lago").findViewById(R.id.ibFavorite).performClick();
		home.get().onOptionsItemSelected(new RoboMenuItem(R.id.favorite));
		// Only Parco del lago was marked, so its map holds exactly one marker.
		next(ActivityFavorite.class).findViewById(R.id.ibMap).performClick();
		GoogleMap map = map(next(ActivityFavoriteMaps.class));
		assertEquals(1, map.getMarkers().size());
		assertEquals("Parco del lago", map.getMarkers().get(0).getTitle());
	}
}
