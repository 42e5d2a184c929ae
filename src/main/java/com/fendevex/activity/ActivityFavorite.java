/*
 * Shows the user's favorite contents as a list and opens the one that is tapped. onCreate reads
 * the intent extras, passes contentParent to Utility.StandardEventMenuFavorite, loads
 * Content.ListsFavorite and binds it through MenuContentAdapter with the application's icon
 * dictionary. A tap scans the whole list for one item of each view type and hands them to
 * GoTo.SwitchView together with the tapped item. onStart and onStop start and stop analytics
 * tracking.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.GoTo;
import Core.BL.Utility;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fendevex.adapter.MenuContentAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.R;

import java.util.List;

public class ActivityFavorite extends Activity {

	ActivityFavorite favoriteActivity = this;
	ListView lvMenu;
	List<Content> contents;
	Content contentParent;
	Content event;
	Content route;
	Content poi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_lists_items_favorite);
		this.contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");	
		this.event = (Content) getIntent().getSerializableExtra("EVENT");	
		this.route = (Content) getIntent().getSerializableExtra("ROUTE");	
		this.poi = (Content) getIntent().getSerializableExtra("POI");	

		Utility.StandardEventMenuFavorite(this, favoriteActivity, contentParent);

		ImageButton ibDetails = (ImageButton) findViewById(R.id.ibDetails);

		// The details button of the shared menu is disabled and drawn at half opacity on this
		// screen.
		ibDetails.setEnabled(false);
		ibDetails.setAlpha(0.5f);


		contents = Content.ListsFavorite(favoriteActivity);

		lvMenu = (ListView) findViewById(R.id.lvMenu);

		MenuContentAdapter adapter = new MenuContentAdapter(ActivityFavorite.this, contents, ((MainApp) getApplication()).getDictionaryIcon());
		lvMenu.setAdapter(adapter);
		// tvEmpty takes the list's place while contents has no items.
		lvMenu.setEmptyView(findViewById(R.id.tvEmpty));

		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {

				Content content = contents.get(pos);

				// These locals shadow the fields of the same name, so the values read from the
				// intent are not what SwitchView receives.
				Content poi = null;
				Content event = null;
				Content route = null;
				
				// Later matches overwrite earlier ones, so each variable ends as the last item of
				// its type in list order, or null if there is none. Example: [Event A, Route B,
				// Event C] gives event = C, route = B and poi = null.
				for (Content c : contents) {		
					if (c.getView() == Constants.TypeView.PointInterest)
						poi = c;
					if (c.getView() == Constants.TypeView.Route)
						route = c;
					if (c.getView() == Constants.TypeView.Event)
						event = c;
				}	

				GoTo.SwitchView(favoriteActivity, content, content.getView(), content.getContentType(), poi, event, route);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		// Tracking starts in onStart and stops in onStop, so it covers the time the screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
