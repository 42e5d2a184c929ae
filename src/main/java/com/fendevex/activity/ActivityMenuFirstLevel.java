/*
 * Lists the child contents of the parent passed in the "CONTENTFATHER" extra and opens the child
 * that is tapped. When the parent is a City, its name becomes its city key. A tap copies the
 * parent's city key onto the tapped child and then onto every listed item, so the contents handed
 * to GoTo.SwitchView carry it forward. setEvent shows the parent's name as the title and makes the
 * back button close the screen.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.GoTo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevex.adapter.MenuFirstLevelAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.R;

import java.util.List;

public class ActivityMenuFirstLevel extends Activity {

	List<Content> contents;
	Content contentFather;
	ActivityMenuFirstLevel menuFirstLevel = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);


		setContentView(R.layout.activity_list_items);
		// The extra must be present, because a null parent throws at getId on the next line.
		this.contentFather = (Content) getIntent().getSerializableExtra("CONTENTFATHER");

		this.contents = Content.ListContentByIdParent(this, this.contentFather.getId());

		/**
		 * Se l'utente sceglie un argomento di 1 livello l'applicazione
		 * trasmette il nome della città di interesse a tutti i contentFather
		 * successivi.
		 */
		if (this.contentFather.getContentType().toContentType() == Constants.ContentType.City.toContentType()){
			contentFather.setCityKey(contentFather.getName());
		}

		ListView lvMenu = (ListView) findViewById(R.id.lvMenu);

		MenuFirstLevelAdapter adapter = new MenuFirstLevelAdapter(this, contents, ((MainApp) getApplication()).getDictionaryIcon());
		// tvEmpty takes the list's place when the parent has no children.
		lvMenu.setEmptyView(findViewById(R.id.tvEmpty));
		lvMenu.setAdapter(adapter);

		setEvent();

		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {

				Content content = contents.get(pos);

				// A key on the parent replaces any key the child already has. With no key on the
				// parent, the child keeps its own.
				if (contentFather.getCityKey() != null){
					content.setCityKey(contentFather.getCityKey());
				}

				Content poi = null;
				Content event = null;
				Content route = null;

				// Each variable ends as the last item of its view type. The tapped item's city
				// key, if any, is also written onto every listed item, itself included. Example:
				// with a City parent named "Rome", the tapped child and all its siblings end with
				// the key "Rome" before SwitchView runs.
				for (Content c : contents){
					if (c.getView().toTypeView() == Constants.TypeView.PointInterest.toTypeView())
						poi = c;
					if (c.getView().toTypeView() == Constants.TypeView.Route.toTypeView())
						route = c;
					if (c.getView().toTypeView() == Constants.TypeView.Event.toTypeView())
						event = c;
					if (content.getCityKey() != null){
						c.setCityKey(content.getCityKey());
					}
				}

				GoTo.SwitchView(menuFirstLevel, content, content.getView(), content.getContentType(), poi, event, route);
			}
		});

	}

	private void setEvent(){
		TextView tvTitleActivity = (TextView) findViewById(R.id.tvTitleActivity);
		tvTitleActivity.setText(this.contentFather.getName());

		ImageButton ibBackCloud = (ImageButton) findViewById(R.id.ibBackCloud);

		ibBackCloud.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// finish closes this screen and returns to the one below it on the back stack.
				finish();
			}
		});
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
