/*
 * Builds a plain-text share intent from the content's name and description and sends it to the
 * Facebook app; a toast appears if no activity can take it. The activity finishes either way and
 * shows no screen of its own.
 */
package com.fendevex.facebook;

import Core.BL.Content;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

/**
 * Shares the content passed as "CONTENTFATHER" through the Facebook app, as plain text, then
 * finishes.
 */
public class MainFacebook extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Content content = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		// A null description becomes empty, so the text below doesn't read "null".
		String description = content.getDescription() == null ? "" : content.getDescription();

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.setPackage("com.facebook.katana");
		// Joins name and description with an HTML line break, then converts the HTML to plain
		// text, so markup in either one is removed.
		share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content.getName() + "<br/>" + description).toString());
		try {
			startActivity(share);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Can't share! Please install Facebook...", Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
