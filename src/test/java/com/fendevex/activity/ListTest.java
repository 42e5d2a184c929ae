/*
 * Checks ActivityMenuPoi opened from home menu rows. It covers point-of-interest rows with
 * distances, event rows with dates, and a theme list coloured by its theme. It also checks the
 * header buttons that start the augmented-reality, settings, map and sibling lists, after which
 * the current list is finishing.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Core.BL.Constants;
import Core.BL.Content;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.paer.ch9.R;

import org.junit.Test;

public class ListTest extends AppTestCase {

	/**
	 * Taps the home row with this text and returns the list screen that the tap opened.
	 */
	private ActivityMenuPoi open(String menuItem) {
		tap((ListView) home.get().findViewById(R.id.lvHomeScreen), menuItem);
		return next(ActivityMenuPoi.class);
	}

	/**
	 * Asks the adapter for a fresh row view, with no view to recycle, and reads one TextView from
	 * it, so rows are checked whether or not the ListView has laid them out.
	 */
	private static String row(ListView list, int position, int view) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
	}

	@Test
	public void poiRowsShowTheirDistanceAndTheHeaderOpensTheOtherViews() {
		ActivityMenuPoi activity = open("Punti di interesse");
		ListView list = activity.findViewById(R.id.lvMenu);
		assertEquals("Museo civico, Parco del lago, Chiesa di San Rocco", names(list));
		// Either decimal separator is accepted because number formatting follows the locale: the
		// first row must read 0.45 Km and the third 2 point something Km.
		assertTrue(row(list, 0, R.id.tvDistance).matches("0[.,]45 Km"));
		assertTrue(row(list, 2, R.id.tvDistance).matches("2[.,]\\d+ Km"));
		assertEquals("Punti di interesse", ((TextView) activity.findViewById(R.id.tvTitleActivity)).getText().toString());
		// On a points-of-interest list these two buttons are off, while ibRealtyAugmented, ibView
		// and ibMap below still start screens.
		assertFalse(activity.findViewById(R.id.ibPoint).isEnabled());
		assertFalse(activity.findViewById(R.id.ibDetails).isEnabled());

		activity.findViewById(R.id.ibRealtyAugmented).performClick();
		started(ActivityMenuAR.class);
		activity.findViewById(R.id.ibView).performClick();
		started(ActivitySettings.class);
		// isFinishing is checked once, after all three clicks; the map must receive POI as its
		// FILTER.
		activity.findViewById(R.id.ibMap).performClick();
		assertEquals(Constants.ContentType.POI, started(ActivityMenuMaps.class).getSerializableExtra("FILTER"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eventRowsShowTheirDatesAndFilterButtonsSwitchRoot() {
		ActivityMenuPoi activity = open("Eventi");
		ListView list = activity.findViewById(R.id.lvMenu);
		// An event row puts its start and end dates in the field that holds distances for points
		// of interest.
		assertEquals("10/07/27 - 12/07/27", row(list, 0, R.id.tvDistance));
		assertFalse(activity.findViewById(R.id.ibSearch).isEnabled());

		// The routes button starts a fresh ActivityMenuPoi rooted at Itinerari with the Route
		// filter and finishes this one.
		activity.findViewById(R.id.ibRoutes).performClick();
		Intent routes = started(ActivityMenuPoi.class);
		assertEquals("Itinerari", ((Content) routes.getSerializableExtra("CONTENTFATHER")).getName());
		assertEquals(Constants.ContentType.Route, routes.getSerializableExtra("FILTER"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aThemeListTakesTheThemeColoursAndHidesTheFiltersWithoutRoots() {
		tap((ListView) home.get().findViewById(R.id.lvHomeScreen), "Temi");
		tap((ListView) next(ActivityMenuFirstLevel.class).findViewById(R.id.lvMenu), "Arte e cultura");
		ActivityMenuPoi theme = next(ActivityMenuPoi.class);
		assertEquals("Museo civico", names((ListView) theme.findViewById(R.id.lvMenu)));
		// The second header bar is gone and the footer background is a GradientDrawable.
		assertEquals(View.GONE, theme.findViewById(R.id.rlHeaderBar2).getVisibility());
		assertTrue(theme.findViewById(R.id.llFooterBar).getBackground() instanceof GradientDrawable);
	}
}
