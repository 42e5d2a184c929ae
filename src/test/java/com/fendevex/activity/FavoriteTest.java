/*
 * Checks the favourites screen reached from the home options menu. It must first show its empty
 * view. Once "Museo civico" is marked from its detail screen, the list must hold just that row,
 * and tapping the row must open its detail.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;

import Core.BL.Content;

import android.view.View;
import android.widget.ListView;

import com.paer.ch9.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class FavoriteTest extends AppTestCase {

	/**
	 * Goes through the home menu on each call, so the second call builds its list after the
	 * favourite has been stored.
	 */
	private ActivityFavorite openFavorites() {
		home.get().onOptionsItemSelected(new RoboMenuItem(R.id.favorite));
		return next(ActivityFavorite.class);
	}

	@Test
	public void favouritesAreListedAndOpen() {
		assertEquals(View.VISIBLE, openFavorites().findViewById(R.id.tvEmpty).getVisibility());

		// The ibFavorite click on the detail screen is what stores the favourite that the next
		// opening lists.
		DetailTest.openDetail(home.get(), "Punti di interesse", "Museo civico").findViewById(R.id.ibFavorite).performClick();
		ActivityFavorite favorites = openFavorites();
		ListView list = favorites.findViewById(R.id.lvMenu);
		assertEquals(View.GONE, favorites.findViewById(R.id.tvEmpty).getVisibility());
		assertEquals("Museo civico", names(list));
		tap(list, "Museo civico");
		assertEquals("Museo civico", ((Content) started(ActivityDetail.class).getSerializableExtra("CONTENTFATHER")).getName());
	}
}
