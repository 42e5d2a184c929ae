/*
 * Walks the home menu: the towns list, a town's submenu and its routes entry, the
 * points-of-interest row, and a welcome page. For each tap the started intent is checked for the
 * extras the next screen reads: CONTENTFATHER and FILTER, plus the EVENT and ROUTE roots for
 * points of interest.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;

import Core.BL.Constants;
import Core.BL.Content;

import android.content.Intent;
import android.widget.ListView;

import com.paer.ch9.R;

import org.junit.Test;

public class NavigationTest extends AppTestCase {

	@Test
	public void mainMenuOpensEachViewAndATownPassesItsNameDown() {
		ListView menu = home.get().findViewById(R.id.lvHomeScreen);

		// The single town opens a second first-level list with the town's five fixed entries.
		tap(menu, "Comuni");
		ListView towns = next(ActivityMenuFirstLevel.class).findViewById(R.id.lvMenu);
		assertEquals("Borgo del Lago", names(towns));
		tap(towns, "Borgo del Lago");
		ListView town = next(ActivityMenuFirstLevel.class).findViewById(R.id.lvMenu);
		assertEquals("Informazioni, Punti di interesse, Itinerari, Eventi, Servizi", names(town));
		tap(town, "Itinerari");
		Intent routes = started(ActivityMenuPoi.class);
		// A town's routes entry carries the town in its city key and uses the Category filter, not
		// Route.
		assertEquals("Borgo del Lago", ((Content) routes.getSerializableExtra("CONTENTFATHER")).getCityKey());
		assertEquals(Constants.ContentType.Category, routes.getSerializableExtra("FILTER"));

		tap(menu, "Punti di interesse");
		Intent pois = started(ActivityMenuPoi.class);
		assertEquals(Constants.ContentType.POI, pois.getSerializableExtra("FILTER"));
		assertEquals("Punti di interesse", ((Content) pois.getSerializableExtra("CONTENTFATHER")).getName());
		// Points of interest also get the events and routes roots, which the list's header buttons
		// switch to.
		assertEquals("Eventi", ((Content) pois.getSerializableExtra("EVENT")).getName());
		assertEquals("Itinerari", ((Content) pois.getSerializableExtra("ROUTE")).getName());

		tap(menu, "Benvenuto");
		ListView welcome = next(ActivityMenuFirstLevel.class).findViewById(R.id.lvMenu);
		tap(welcome, "Come arrivare");
		assertEquals("Come arrivare", ((Content) started(ActivityDetail.class).getSerializableExtra("CONTENTFATHER")).getName());
	}
}
