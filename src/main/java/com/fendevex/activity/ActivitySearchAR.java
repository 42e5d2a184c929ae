/*
 * Shows as AR markers the contents that match the search word kept in MainApp, with the search
 * menu around them and this screen's own AR button disabled.
 */
package com.fendevex.activity;

import Core.BL.Content;
import Core.BL.Utility;

import android.os.Bundle;

import com.paer.ch9.R;

/**
 * Augmented reality of the results for the word stored in MainApp.
 */
public class ActivitySearchAR extends ActivityAugmentedReality {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_ar);
		Content contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		Utility.SetEventSearch(this, this, contentParent);
		// Takes the word from MainApp, not from the intent, so it matches whatever ActivitySearch
		// last stored.
		showContents(Content.ListContentsByNameOrDescription(this, ((MainApp) getApplication()).getWordSearch()),
				R.id.ibsearchAr);
	}
}
