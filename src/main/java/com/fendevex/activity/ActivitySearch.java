/*
 * Runs the content search. The typed word is stored in MainApp, the matching contents are loaded,
 * and each one gets its distance from ARData's current location before the list shows it. The
 * stored word is what the map and AR search screens read. It also reruns the search when this
 * screen is created again. Tapping a row opens that content's own view.
 */
package com.fendevex.activity;

import Core.BL.Content;
import Core.BL.GoTo;
import Core.BL.Utility;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fendevex.adapter.SearchAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.ARData;
import com.paer.ch9.R;

import java.util.List;

/**
 * Searches the contents by a word in their name or description and lists them with their distance.
 */
public class ActivitySearch extends Activity {

	ActivitySearch searchActivity = this;
	ListView lvMenu;
	EditText etSearch;
	/**
	 * The last results, in the order the adapter shows them, so a row position indexes straight
	 * into this list.
	 */
	List<Content> contents;
	Content contentParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_search);
		this.contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");

		Utility.SetEventSearch(this, searchActivity, contentParent);

		ImageButton ibDetailsSearch = (ImageButton) findViewById(R.id.ibDetailsSearch);
		ibDetailsSearch.setEnabled(false);
		ibDetailsSearch.setAlpha(0.5f);

		lvMenu = (ListView) findViewById(R.id.lvMenu);
		lvMenu.setEmptyView(findViewById(R.id.tvEmpty));
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
				// Filled only by search; before any search the list is empty, so no row can be
				// tapped.
				Content content = contents.get(pos);
				GoTo.SwitchView(searchActivity, content, content.getView(), content.getContentType(), null, null, null);
			}
		});

		etSearch = (EditText) findViewById(R.id.etSearch);
		findViewById(R.id.btSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(etSearch.getText().toString());
			}
		});

		// Coming back from the map or the AR search, the stored word is searched again.
		String word = ((MainApp) getApplication()).getWordSearch();
		if (word != null && !word.isEmpty()) {
			etSearch.setText(word);
			search(word);
		}
	}

	/**
	 * Stores the word first, so the map and AR screens started from here search for the same word.
	 */
	private void search(String word) {
		((MainApp) getApplication()).setWordSearch(word);
		contents = Content.ListContentsByNameOrDescription(searchActivity, word);
		Location currentLocation = ARData.getCurrentLocation();
		for (Content content : contents) {
			// SearchAdapter shows the description as it is, so it must not be null.
			if (content.getDescription() == null)
				content.setDescription("");
			// The value from Utility.Distance is cast to int, so any fraction is cut off, not
			// rounded.
			content.setDistance((int) Utility.Distance(currentLocation.getLatitude(), currentLocation.getLongitude(),
					content.getLatLng().latitude, content.getLatLng().longitude, 'K'));
		}
		// Each search sets a new adapter, which replaces the previous rows.
		lvMenu.setAdapter(new SearchAdapter(this, contents, ((MainApp) getApplication()).getDictionaryIcon()));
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
