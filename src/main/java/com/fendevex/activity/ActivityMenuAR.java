/*
 * Reads from the intent the parent content, the filter and the three roots for points, routes and
 * events. It sets up the second-level menu and the filter buttons, then shows the parent's
 * children as AR markers. Each filter button restarts this screen on its own root and carries all
 * three roots along, so they stay available from screen to screen.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.GoTo;
import Core.BL.Utility;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.paer.ch9.R;

/**
 * Augmented reality of the children of the content passed as "CONTENTFATHER", with the filter
 * buttons of its map.
 */
public class ActivityMenuAR extends ActivityAugmentedReality {

	/**
	 * Lets the anonymous click listeners pass this activity, since inside them this refers to the
	 * listener.
	 */
	final ActivityMenuAR menuARActivity = this;
	Content contentParent;
	Content poi;
	Content route;
	Content event;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_ar);
		contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		Constants.ContentType filter = (Constants.ContentType) getIntent().getSerializableExtra("FILTER");
		event = (Content) getIntent().getSerializableExtra("EVENT");
		route = (Content) getIntent().getSerializableExtra("ROUTE");
		poi = (Content) getIntent().getSerializableExtra("POI");
		Utility.StandardEventMenu2Level(this, menuARActivity, contentParent, filter, poi, route, event);
		Utility.DisabledImageFilterUp(filter, (ImageButton) findViewById(R.id.ibPoint),
				(ImageButton) findViewById(R.id.ibRoutes), (ImageButton) findViewById(R.id.ibSearch));
		setFilter(R.id.ibPoint, poi, Constants.ContentType.POI);
		setFilter(R.id.ibRoutes, route, Constants.ContentType.Route);
		setFilter(R.id.ibSearch, event, Constants.ContentType.Event);

		// Needs the CONTENTFATHER extra, because its id selects the children that become markers.
		showContents(Content.ListContentByIdParent(this, contentParent.getId()), R.id.ibRealtyAugmented);
	}

	/**
	 * The button reopens this screen on the given root, then finishes this one.
	 */
	private void setFilter(int button, final Content root, final Constants.ContentType filter) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The new screen gets this parent's type and all three roots, so its filter
				// buttons work the same way; finish drops this screen, so going back skips the old
				// filter.
				GoTo.MenuRealtyAugmented(menuARActivity, root, contentParent.getContentType(), filter, poi, event, route);
				finish();
			}
		});
	}
}
