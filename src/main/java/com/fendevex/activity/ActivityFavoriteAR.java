/*
 * Opens the favourites' AR screen: it wires the favourites menu to the parent content from the
 * intent, then passes the favourite contents to the shared AR logic.
 */
package com.fendevex.activity;

import Core.BL.Content;
import Core.BL.Utility;

import android.os.Bundle;

import com.paer.ch9.R;

/**
 * Augmented reality of the favourite contents.
 */
public class ActivityFavoriteAR extends ActivityAugmentedReality {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_ar);
		Content contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		Utility.StandardEventMenuFavorite(this, this, contentParent);
		// Runs after setContentView, because showContents looks up the AR button and the AR frame
		// in this layout.
		showContents(Content.ListsFavorite(this), R.id.ibRealtyAugmented);
	}
}
