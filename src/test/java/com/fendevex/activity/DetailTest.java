/*
 * Tests the detail screen, reached from the home list through a menu list. It covers property rows
 * that open the dialer, browser, map and mail, the text-size limits, the favourite toggle, a
 * route's POIs and sharing an event. openDetail walks that path, and tapProperty taps rows by
 * value.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Core.BL.Content;
import Core.BL.Property;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevex.facebook.MainFacebook;
import com.paer.ch9.R;

import org.junit.After;
import org.junit.Test;

public class DetailTest extends AppTestCase {

	@After
	public void resetTextSize() {
		// sizeText is static and shared by every screen, so without this reset one test's size
		// would carry into the next.
		MainApp.sizeText = 15;
	}

	static ActivityDetail openDetail(ActivityHome home, String menuItem, String name) {
		tap((ListView) home.findViewById(R.id.lvHomeScreen), menuItem);
		tap((ListView) next(ActivityMenuPoi.class).findViewById(R.id.lvMenu), name);
		return next(ActivityDetail.class);
	}

	/**
	 * Taps every row whose value matches and taps nothing when none matches, unlike tap, which
	 * stops at the first match and fails when there is none.
	 */
	private static void tapProperty(ListView list, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (value.equals(((Property) list.getAdapter().getItem(i)).getValue()))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	@Test
	public void propertiesHandOffToDialerBrowserMapsAndMail() {
		ActivityDetail detail = openDetail(home.get(), "Punti di interesse", "Museo civico");
		ListView list = detail.findViewById(R.id.lvMenu);
		// Seven property rows; the first holds the description as raw HTML.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("<p>Reperti e dipinti del borgo.</p>", ((Property) list.getAdapter().getItem(0)).getValue());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ibPhoto).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ibVideo).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rlFooterBar).getVisibility());

		tapProperty(list, "06 1234001");
		assertEquals(Intent.ACTION_CALL, handedOff().getAction());
		tapProperty(list, "http://museo.example");
		assertEquals("http://museo.example", handedOff().getDataString());
		tapProperty(list, "Via del Museo 3");
		// A geo URI made of the content's coordinates, with the address as the query.
		assertEquals("geo:41.76619,12.654083?q=Via del Museo 3", handedOff().getData().toString());
		tapProperty(list, "museo@mail.example");
		Intent mail = handedOff().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("museo@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void textSizeStaysBetweenTenAndThirty() {
		ActivityDetail detail = openDetail(home.get(), "Punti di interesse", "Museo civico");
		View down = detail.findViewById(R.id.ibTextSizeDown);
		View up = detail.findViewById(R.id.ibTextSizeUp);
		ListView list = detail.findViewById(R.id.lvMenu);

		// One step above the lower bound: the first tap down reaches 10, a second leaves it at 10
		// and disables the button, and a tap up enables it again.
		MainApp.sizeText = 11;
		down.performClick();
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitleFiles);
		// getTextSize returns pixels; dividing by scaledDensity gives back the sp size the row was
		// set to.
		assertEquals(10, row.getTextSize() / detail.getResources().getDisplayMetrics().scaledDensity, 0.01);
		down.performClick();
		assertEquals(10, MainApp.sizeText, 0);
		assertFalse(down.isEnabled());
		up.performClick();
		assertTrue(down.isEnabled());

		// At the upper bound a tap up keeps 30 and disables the button.
		MainApp.sizeText = 30;
		up.performClick();
		assertEquals(30, MainApp.sizeText, 0);
		assertFalse(up.isEnabled());
	}

	@Test
	public void favouriteToggleIsStored() {
		ActivityDetail detail = openDetail(home.get(), "Punti di interesse", "Museo civico");
		ImageButton favorite = detail.findViewById(R.id.ibFavorite);
		favorite.performClick();
		// The first tap shows the preferiti drawable and adds the content to the favourites; the
		// second tap empties the list again.
		assertEquals(R.drawable.preferiti, shadowOf(favorite.getDrawable()).getCreatedFromResId());
		assertEquals("Museo civico", Content.ListsFavorite(detail).get(0).getName());
		favorite.performClick();
		assertTrue(Content.ListsFavorite(detail).isEmpty());
	}

	@Test
	public void aRouteListsItsPoisInOrder() {
		ActivityDetail route = openDetail(home.get(), "Itinerari", "Passeggiata nel borgo");
		// The child button opens a POI list with the route's stops in the order the route sets.
		route.findViewById(R.id.ibChild).performClick();
		assertEquals("Museo civico, Chiesa di San Rocco",
				names((ListView) next(ActivityMenuPoi.class).findViewById(R.id.lvMenu)));
	}

	@Test
	public void eventsShareOnTwitterAndFacebook() {
		ActivityDetail event = openDetail(home.get(), "Eventi", "Festa d'estate");
		assertEquals(View.VISIBLE, event.findViewById(R.id.rlFooterBar).getVisibility());
		event.findViewById(R.id.ibTwitter).performClick();
		// Only the space in the name is percent-encoded in the post URI; the apostrophe stays as
		// it is.
		assertEquals("twitter://post?message=Festa%20d'estate", handedOff().getDataString());

		event.findViewById(R.id.ibFacebook).performClick();
		MainFacebook facebook = next(MainFacebook.class);
		Intent share = handedOff();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.facebook.katana", share.getPackage());
		// The shared text is the name, a line break, then the description, with surrounding
		// whitespace trimmed before the comparison.
		assertEquals("Festa d'estate\n\nMusica e cucina in piazza.", share.getStringExtra(Intent.EXTRA_TEXT).trim());
		assertTrue(facebook.isFinishing());
	}
}
