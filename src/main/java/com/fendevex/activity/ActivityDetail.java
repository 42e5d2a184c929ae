/*
 * Shows one Content, received as the serialized CONTENTFATHER intent extra, as a list of
 * properties with its description as the first row. A row tap checks the row's icon code and calls
 * the GoTo phone, site, maps or mail helper with the row's value. Text size is kept in the static
 * MainApp.sizeText, so it outlives this screen, and each size change builds a new list adapter.
 * The Twitter and Facebook buttons publish only when a connection is reported, and they and the
 * footer are hidden unless the content is an Event. Header and footer bars take a gradient from
 * the content's background colours, or a default drawable.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.GoTo;
import Core.BL.Property;
import Core.BL.Utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fendevex.adapter.MenuPropertyAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.ARData;
import com.paer.ch9.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityDetail extends Activity {

	/**
	 * Reference to the activity for use inside anonymous listeners.
	 */
	ActivityDetail detailActivity = this;
	Content contentParent;
	
	/**
	 * Rows behind lvMenu, with the description at index 0, so a list position maps straight onto
	 * an index here.
	 */
	List<Property> properties;
	ListView lvMenu;
	MenuPropertyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_detail);

		// The caller must put the Content under this key; if it is absent this is null and the
		// getDescription call below throws NullPointerException.
		this.contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");

		// Synthetic row that carries the description and the same content id as the stored
		// properties.
		Property descrizione = new Property();
		descrizione.setValue(contentParent.getDescription());
		descrizione.setIcon(0);
		descrizione.setIdContent(contentParent.getId());
		
		properties = Property.ListPropertiesByContent(detailActivity, contentParent.getId());
		// Inserted at index 0 so the description sits above the stored properties.
		properties.add(0, descrizione);
		
		
		Utility.SetEventProperty(detailActivity, contentParent);


		lvMenu = (ListView) findViewById(R.id.lvMenu);
		// Uses the current shared text size. The icon dictionary comes from the application
		// object, which must be a MainApp or the cast throws ClassCastException.
		adapter = new MenuPropertyAdapter(this, properties, ((MainApp) getApplication()).getDictionaryIcon(),
				MainApp.sizeText);
		lvMenu.setAdapter(adapter);

		ImageButton ibInfo = (ImageButton) findViewById(R.id.ibInfo);
		// Disabled and dimmed to half opacity, the same treatment the photo and video screens give
		// their own button.
		ibInfo.setEnabled(false);
		ibInfo.setAlpha(0.5f);

		final ImageView ibTwitter = (ImageView) findViewById(R.id.ibTwitter);
		ibTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishing is attempted only when a connection is reported; otherwise a long
				// toast shows the no-internet warning.
				if (Utility.CheckIsOnline(ActivityDetail.this)) {
					GoTo.TwitterPublicString(detailActivity, contentParent.getName());
				} else {
					Toast.makeText(ActivityDetail.this, getString(R.string.warning_no_access_internet), Toast.LENGTH_LONG).show();
				}
			}
		});

		final ImageView ibFacebook = (ImageView) findViewById(R.id.ibFacebook);
		ibFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.CheckIsOnline(ActivityDetail.this)) {
					GoTo.FacebookPublicString(detailActivity, contentParent);
				} else {
					Toast.makeText(ActivityDetail.this, getString(R.string.warning_no_access_internet), Toast.LENGTH_LONG).show();
				}
			}
		});

		final ImageView ibTextSizeDown = (ImageView) findViewById(R.id.ibTextSizeDown);
		final ImageView ibTextSizeUp = (ImageView) findViewById(R.id.ibTextSizeUp);

		ibTextSizeDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the size within 10..30. The limit is checked before the step, so at 11 a
				// press sets 10 and rebuilds the list, and only the next press, at 10, disables
				// this button.
				if (MainApp.sizeText > 10) {
					MainApp.sizeText = MainApp.sizeText - 1;
					// A new adapter is set instead of changing the old one, so every row is drawn
					// again at the new size.
					adapter = new MenuPropertyAdapter(detailActivity, properties,
							((MainApp) ActivityDetail.this.getApplication()).getDictionaryIcon(), MainApp.sizeText);
					lvMenu.setAdapter(adapter);
					// Any decrease re-enables Up, which a press at 30 may have disabled.
					ibTextSizeUp.setEnabled(true);
					ibTextSizeUp.setAlpha(1.0f);
				} else {
					ibTextSizeDown.setEnabled(false);
					ibTextSizeDown.setAlpha(0.5f);
				}
			}
		});

		ibTextSizeUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the Down handler: at 29 a press sets 30, and the next press disables Up.
				if (MainApp.sizeText < 30) {
					MainApp.sizeText = MainApp.sizeText + 1;
					adapter = new MenuPropertyAdapter(detailActivity, properties,
							((MainApp) ActivityDetail.this.getApplication()).getDictionaryIcon(), MainApp.sizeText);
					lvMenu.setAdapter(adapter);
					ibTextSizeDown.setEnabled(true);
					ibTextSizeDown.setAlpha(1.0f);
				} else {
					ibTextSizeUp.setEnabled(false);
					ibTextSizeUp.setAlpha(0.5f);
				}
			}
		});

		RelativeLayout rlHeaderBar1 = (RelativeLayout) findViewById(R.id.rlHeaderBar1);
		RelativeLayout rlHeaderBar2 = (RelativeLayout) findViewById(R.id.rlHeaderBar2);
		LinearLayout llHeaderBar = (LinearLayout) findViewById(R.id.llHeaderBar);
		RelativeLayout rlFooterBar = (RelativeLayout) findViewById(R.id.rlFooterBar);

		// Only Event content keeps the share buttons and footer. INVISIBLE keeps the buttons'
		// space, while GONE removes the footer from the layout.
		if (contentParent.getContentType().toContentType() != Constants.ContentType.Event.toContentType()) {
			ibFacebook.setVisibility(View.INVISIBLE);
			ibTwitter.setVisibility(View.INVISIBLE);
			rlFooterBar.setVisibility(View.GONE);
		}

		// A single gradient instance, built from the background colours, is shared by all four
		// bars. A null background gives every bar the default header drawable instead.
		if (contentParent.getBackground() != null) {
			GradientDrawable gr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, contentParent
					.getBackground());
			rlHeaderBar1.setBackgroundDrawable(gr);
			rlHeaderBar2.setBackgroundDrawable(gr);
			llHeaderBar.setBackgroundDrawable(gr);
			rlFooterBar.setBackgroundDrawable(gr);
		} else {
			rlHeaderBar1.setBackgroundResource(R.drawable.background_header);
			rlHeaderBar2.setBackgroundResource(R.drawable.background_header);
			llHeaderBar.setBackgroundResource(R.drawable.background_header);
			rlFooterBar.setBackgroundResource(R.drawable.background_header);
		}

		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes properties directly, so 0 is the description row.
				Property property = properties.get(position);

				// Each test is a separate if, and a row whose icon matches none of the four codes
				// does nothing on click.
				if (property.getIcon() == Constants.Icon.Phone.toIcon())
					GoTo.Phone(detailActivity, property.getValue());

				if (property.getIcon() == Constants.Icon.Site.toIcon())
					GoTo.Site(detailActivity, property.getValue());

				if (property.getIcon() == Constants.Icon.Address.toIcon())
					GoTo.Maps(detailActivity, property.getValue(), ARData.getCurrentLocation().getLatitude(), ARData
							.getCurrentLocation().getLongitude());

				if (property.getIcon() == Constants.Icon.Mail.toIcon())
					GoTo.Mail(detailActivity, property.getValue());
			}
		});

	}

	@SuppressLint("DefaultLocale")
	private void share(String nameApp, String imagePath) {

		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("image/jpeg");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
				targetedShare.setType("image/jpeg");
				if (info.activityInfo.packageName.toLowerCase().contains(nameApp)
						|| info.activityInfo.name.toLowerCase().contains(nameApp)) {
					targetedShare.putExtra(Intent.EXTRA_TEXT, "My body of post/email");
					targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
					targetedShare.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(targetedShare);
				}
			}
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
			startActivity(chooserIntent);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		// Paired with activityStop in onStop, so the tracker sees each visible span.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
