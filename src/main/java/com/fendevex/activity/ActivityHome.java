/*
 * Runs the home screen. onCreate builds the language settings and stores them in the application,
 * applies the chosen locale to the resources, and starts a Sync task when the device is online. It
 * then lists the MainMenu contents through HomeAdapter, rotates POI media on the background image
 * with BannerRotator, and wires up the option and language buttons. onStart reapplies the locale,
 * calls DatabaseHelper.DestroyIstance and reloads the list each time the screen becomes visible.
 * The options menu opens search, favorites, settings or credits. The class also lends its
 * ProgressDialog through IProgressActivity and loads media bitmaps from internal files or assets.
 */
package com.fendevex.activity;

import Core.BL.BannerRotator;
import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.GoTo;
import Core.BL.Languages;
import Core.BL.Media;
import Core.BL.Sync;
import Core.BL.Utility;
import Core.DL.DatabaseHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendevex.adapter.HomeAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ActivityHome extends Activity implements IProgressActivity {
	private static final String TAG = "ActivityHome";
	final ActivityHome hostActivity = this;
	ListView lvHome;
	int position = 0;
	List<Content> contents;
	DatabaseHelper db;
	List<Media> media;
	/**
	 * Created in onCreate and handed out by getProgress.
	 */
	ProgressDialog dialog;
	Configuration config;

	@Override
	public ProgressDialog getProgress() {	
		// Returns the same dialog on every call, or null if onCreate has not yet run.
		return dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);

		setContentView(R.layout.menu_home_activity);
		dialog = new ProgressDialog(this);
		Languages lang = new Languages(this);
		lang.SetInstanceLanguages();

		((MainApp) getApplication()).setLanguages(lang);

		// 1. Get default config
		config = new Configuration(getResources().getConfiguration());
		// 2. Set locale on this config
		config.locale = Utility.Language(hostActivity);
		// 3. Update resources with this config
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());
		// If the device is online, get latest database
		if (Utility.CheckIsOnline(this)) {
			// Sync receives this activity, which as an IProgressActivity offers getProgress. The
			// task is started only when Utility.CheckIsOnline reports a connection.
			Sync downloadTask = new Sync(this);
			downloadTask.execute();
		}

		contents = Content.ListByContentType(this, Constants.ContentType.MainMenu);
		lvHome = (ListView) findViewById(R.id.lvHomeScreen);
		lvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos,
					long id) {
				Content content = contents.get(pos);

				Content poi = null;
				Content event = null;
				Content route = null;

				// The last item of each view type wins, and a type with no item stays null.
				// Example: [Route A, Event B, Route C] gives route = C, event = B and poi = null.
				for (Content c : contents) {
					if (c.getView() == Constants.TypeView.PointInterest)
						poi = c;
					if (c.getView() == Constants.TypeView.Route)
						route = c;
					if (c.getView() == Constants.TypeView.Event)
						event = c;
				}

				GoTo.SwitchView(hostActivity, content, content.getView(),
						content.getContentType(), poi, event, route);
			}
		});

		HomeAdapter adapter = new HomeAdapter(this, contents);
		lvHome.setAdapter(adapter);

		// This work only for android 4.0
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		media = Media.ListByContentType(hostActivity,
				Constants.ContentType.POI.toContentType());

		// Carico background da cui far partire lo slide show
		ImageView myImage = (ImageView) findViewById(R.id.ivHome);

		// BannerRotator is a Runnable posted on the image view, and its first run comes 500 ms
		// after this call.
		Runnable r = new BannerRotator(this, myImage, media);
		myImage.postDelayed(r, 500);

		ImageButton ibMenuOption = (ImageButton) findViewById(R.id.ibMenuOption);

		ibMenuOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openOptionsMenu();
			}
		});

		ImageButton ibLanguageChange = (ImageButton) findViewById(R.id.ibLanguageChange);

		ibLanguageChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Settings opens with true from this button and with false from the options menu.
				GoTo.Settings(hostActivity, true);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		// Runs before the main-menu contents are read again below.
		DatabaseHelper.DestroyIstance();

		// 1. Get default config
		config = new Configuration(getResources().getConfiguration());
		// 2. Set locale on this config
		config.locale = Utility.Language(hostActivity);
		// 3. Update resources with this config
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());

		contents = Content
				.ListByContentType(this, Constants.ContentType.MainMenu);
		HomeAdapter adapter = new HomeAdapter(this, contents);
		// A new adapter replaces the earlier one. lvHome is available here because onCreate always
		// runs before onStart.
		lvHome.setAdapter(adapter);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.v(TAG, "onOptionsItemSelected() item=" + item);

		switch (item.getItemId()) {

		case R.id.search:

			// Creo un content temporaneo per poter far partire la ricerca dalla
			// MainMenu.
			Content content = new Content(getString(R.string.search), "desc", "",
					"#001746,#000000", "#000000");
			GoTo.Search(hostActivity, content);
			((MainApp) getApplication()).setWordSearch("");			

			break;
		case R.id.favorite:

			content = new Content(getString(R.string.favorite), "desc", "",
					"#001746,#000000", "#000000");

			GoTo.Favorite(hostActivity, content);

			break;

		case R.id.setting:
			GoTo.Settings(hostActivity, false);

			break;

		case R.id.Credits:
			GoTo.ActivityCredits(hostActivity);

			break;

		default:
			break;
		}

		// Every id returns true, including the default case.
		return true;

	}


	/**
	 * Looks for m.getPath() under the app's files directory first, then falls back to the same
	 * relative path in assets. Example: "img/a.jpg" tries filesDir/img/a.jpg, then asset
	 * img/a.jpg. The method returns null when the asset cannot be opened, and BitmapFactory also
	 * yields null for data it cannot decode.
	 */
	public Bitmap loadBtmImageFromFile(Media m) {
		Bitmap myBitmap;
		File imgFile = new File(getFilesDir() + "/" + m.getPath());

		if (imgFile.exists()) {
			myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		} else {
			try {
				myBitmap = getBitmapFromAsset(m.getPath());
			} catch (IOException e) {
				e.printStackTrace();
				myBitmap = null;
			}
		}

		return myBitmap;
	}

	public Drawable loadImageFromFile(Media m) {
		// The bitmap passed in may be null if loadBtmImageFromFile found nothing.
		return new BitmapDrawable(loadBtmImageFromFile(m));
	}

	@SuppressWarnings("static-access")
	private Bitmap getBitmapFromAsset(String strName) throws IOException {

		AssetManager assetManager = getAssets();

		InputStream istr = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}

}
