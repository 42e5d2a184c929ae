/*
 * Shows the children of one parent content as a tappable list, with three buttons that switch to a
 * POI, route or event filter. The parent, type, filter and the poi, route and event contents all
 * arrive as intent extras. The parent's id selects the children from
 * Content.ListContentByIdParent. Those children are both the adapter's data and what the item
 * click reads by position. The poi, event and route values are passed on unchanged to every GoTo
 * call, so each screen hands them to the next.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.GoTo;
import Core.BL.Utility;
import Core.DL.DatabaseHelper;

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

public class ActivityMenuPoi extends Activity {	
	
	final ActivityMenuPoi menuPoiActivity = this;	
	ListView lvMenu;

	Content contentParent;
	Content poi;
	Content route;
	Content event;
	List<Content> contents;
	DatabaseHelper db;	
	Constants.ContentType filter;
	Constants.ContentType contentType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_menu_poi);		
		// Retrive Content
		contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		// Both type values come as serialized Constants.ContentType extras. filter drives both
		// StandardEventMenu2Level and DisabledImageFilterUp below.
		contentType = (Constants.ContentType)getIntent().getSerializableExtra("CONTENTTYPE");
		filter = (Constants.ContentType)getIntent().getSerializableExtra("FILTER");
		event= (Content) getIntent().getSerializableExtra("EVENT");
		route = (Content) getIntent().getSerializableExtra("ROUTE");
		poi = (Content) getIntent().getSerializableExtra("POI");		
		Utility.StandardEventMenu2Level(ActivityMenuPoi.this, menuPoiActivity,
				contentParent, filter, poi, route, event);
		// contentParent is dereferenced here and in every button handler, so the intent must carry
		// a "CONTENTFATHER" extra.
		contents = Content.ListContentByIdParent(menuPoiActivity,
				contentParent.getId());
		Utility.DisabledImageFilterUp(
				filter,
				(ImageButton) findViewById(R.id.ibPoint),
				(ImageButton) findViewById(R.id.ibRoutes),
				(ImageButton) findViewById(R.id.ibSearch));
		// Retrive Icon
		lvMenu = (ListView) findViewById(R.id.lvMenu);	
		MenuContentAdapter adapter = new MenuContentAdapter(this, contents,
				((MainApp) getApplication())
						.getDictionaryIcon());
		lvMenu.setAdapter(adapter);
		// When contents has no items, the tvEmpty view is shown in place of the list.
		lvMenu.setEmptyView(findViewById(R.id.tvEmpty));
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {				
				// pos indexes contents directly. That holds only while the adapter shows this same
				// list in the same order.
				Content content = contents.get(pos);
				content.setBackground(content.getBackground());
				//Methods GoTo
				GoTo.SwitchView(menuPoiActivity, content, content.getView(), content.getContentType(), poi, event, route);
			}
		});
		// Imposto dettagli disabilitato
		ImageButton ibDetails = (ImageButton) findViewById(R.id.ibDetails);
		// Details is greyed out at half opacity and cannot be pressed on this screen.
		ibDetails.setEnabled(false);
		ibDetails.setAlpha(0.5f);
		// Events Buttons
		ImageButton ibPoint = (ImageButton) findViewById(R.id.ibPoint);
		// Each filter button passes its own stored content (poi, route or event) and the matching
		// type constant to GoTo.MenuPoi. It then finishes this activity, so going back skips this
		// menu.
		ibPoint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				//Methods GoTo
				GoTo.MenuPoi(menuPoiActivity, poi, contentParent.getContentType(), Constants.ContentType.POI, poi, event, route);
				ActivityMenuPoi.this.finish();
			}
		});

		ImageButton ibRoutes = (ImageButton) findViewById(R.id.ibRoutes);
		ibRoutes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				//Methods GoTo
				GoTo.MenuPoi(menuPoiActivity, route,contentParent.getContentType(), Constants.ContentType.Route, poi, event, route);
				ActivityMenuPoi.this.finish();
			}
		});

		ImageButton ibSearch = (ImageButton) findViewById(R.id.ibSearch);
		ibSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Methods GoTo	
				GoTo.MenuPoi(menuPoiActivity, event,contentParent.getContentType(), Constants.ContentType.Event, poi, event, route);
				ActivityMenuPoi.this.finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Start analytics
		EasyTracker.getInstance(this).activityStart(this);
		// Repeats the fade transition set in onCreate, so the animation also applies when the
		// activity returns to the foreground.
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop analytics
		EasyTracker.getInstance(this).activityStop(this);
	}
}
