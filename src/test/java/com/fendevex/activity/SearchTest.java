/*
 * Checks the search screen opened from the home menu. A word must match names and descriptions,
 * and rows must show distances. The word must be kept on MainApp, and the map must show one marker
 * per result. Coming back from the map must repeat the search.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;

import Core.BL.Content;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.paer.ch9.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class SearchTest extends AppTestCase {

	/**
	 * Takes the screen the last action opened, so search must already have been started; it then
	 * types the word and presses the button.
	 */
	private ActivitySearch search(String word) {
		ActivitySearch search = next(ActivitySearch.class);
		((EditText) search.findViewById(R.id.etSearch)).setText(word);
		search.findViewById(R.id.btSearch).performClick();
		return search;
	}

	@Test
	public void searchFindsNamesAndDescriptionsWithDistanceAndKeepsTheWord() {
		home.get().onOptionsItemSelected(new RoboMenuItem(R.id.search));
		ActivitySearch search = search("chiesa");
		ListView list = search.findViewById(R.id.lvMenu);
		// Lower-case "chiesa" matches "Chiesa di San Rocco", so matching ignores case; Passeggiata
		// nel borgo lacks the word in its name and matches through its description.
		assertEquals("Passeggiata nel borgo, Chiesa di San Rocco", names(list));
		TextView distance = list.getAdapter().getView(1, null, list).findViewById(R.id.tvDistance);
		// Search rows read "2 km" with a lower-case unit and no decimals, unlike the list screen's
		// Km values.
		assertEquals("2 km", distance.getText().toString());
		assertEquals("chiesa", ((MainApp) search.getApplication()).getWordSearch());

		search.findViewById(R.id.ibMap).performClick();
		ActivitySearchMaps maps = next(ActivitySearchMaps.class);
		// Two results give two markers.
		assertEquals(2, MapTest.map(maps).getMarkers().size());

		// Back from the map, the search screen searches the stored word again.
		maps.findViewById(R.id.ibDetailsSearch).performClick();
		ActivitySearch again = next(ActivitySearch.class);
		assertEquals("chiesa", ((EditText) again.findViewById(R.id.etSearch)).getText().toString());
		tap((ListView) again.findViewById(R.id.lvMenu), "Chiesa di San Rocco");
		assertEquals("Chiesa di San Rocco", ((Content) started(ActivityDetail.class).getSerializableExtra("CONTENTFATHER")).getName());
	}

	@Test
	public void aWordThatMatchesNothingShowsTheEmptyView() {
		home.get().onOptionsItemSelected(new RoboMenuItem(R.id.search));
		ActivitySearch search = search("zzz");
		// The count and the empty view are both checked: zero rows must also make tvEmpty visible.
		assertEquals(0, ((ListView) search.findViewById(R.id.lvMenu)).getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.tvEmpty).getVisibility());
	}
}
