/*
 * Edits the app settings kept in the private "SETTINGS" preferences: language, localization, Wi-Fi
 * and search radius. Each control is loaded from its key when the screen opens and written back
 * with commit as soon as it changes. A language change deletes the local database, stores the new
 * code and updates the locale of the current resources. The installed version name is shown. The
 * boolean extra "CHANGELANGUAGE" opens the language dropdown straight away.
 */
package com.fendevex.activity;

import Core.BL.Languages;
import Core.BL.Utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendevex.adapter.SpinnerAdapter;
import com.fendevex.adapter.SpinnerAdapterLanguage;
import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.R;

public class ActivitySettings extends Activity{
	ActivitySettings activitySetting = this;
	CheckBox cbLocalization;
	CheckBox cbWifi;
	SharedPreferences customSharedPreference;
	Spinner mySpinner;  
	Spinner sDistance;  
	Languages lang;		
	int idRadius;
	String idlanguage;
	boolean isMenuLanguage;
	PackageInfo pInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_setting);		
		// Keys used are LANGUAGE (string, default "it"), LOCALIZATION and WIFI (booleans, default
		// false) and RADIUS (int spinner position).
		customSharedPreference = getSharedPreferences("SETTINGS", Activity.MODE_PRIVATE);		
		isMenuLanguage = getIntent().getBooleanExtra("CHANGELANGUAGE", false);
		// Visualizzo la version del build
		try {
			// Flags 0 ask only for basic package info, which is enough for versionName.
			pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView tvVersion = (TextView)findViewById(R.id.tvVersion);
		tvVersion.setText(pInfo.versionName);
		ImageButton ibBackCloud = (ImageButton) findViewById(R.id.ibBackCloud);
		ibBackCloud.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ActivitySettings.this.finish();
			}
		});
		lang = ((MainApp) getApplicationContext()).getLanguages();
		// Called before the spinner reads GetLanguages and GetPosition.
		lang.SetInstanceLanguages();
		mySpinner = (Spinner) findViewById(R.id.sLanguage);
		mySpinner.setAdapter(new SpinnerAdapterLanguage(this, R.layout.spinner_row, lang.GetLanguages()));
		idlanguage = customSharedPreference.getString("LANGUAGE", "it");
		// GetPosition turns the stored language code into a spinner index. With nothing stored,
		// the code "it" is looked up.
		mySpinner.setSelection(lang.GetPosition(idlanguage));
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Choosing a language deletes the local database and stores the chosen language code
			// under "LANGUAGE". It then applies the locale from Utility.Language to the current
			// resources. The position id indexes lang.GetLanguages(). The spinner also reports the
			// stored language as it is first laid out, and that changes nothing.
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int id, long arg3) {		
				if (lang.GetLanguages().get(id).getLanguage()
						.equals(customSharedPreference.getString("LANGUAGE", "it")))
					return;
				//Delete infoBase
				Utility.DeleteDb(activitySetting);
				//Salvo sulle preferenze il nuovo language
				SharedPreferences.Editor editor = customSharedPreference.edit();
				editor.putString(
						"LANGUAGE",
						lang.GetLanguages().get(id)
								.getLanguage());
				// commit writes synchronously, so the new code is saved before the locale is built
				// below.
				editor.commit();
				// Method to change current Locale
				Configuration config = new Configuration(getResources()
						.getConfiguration());
				// The Configuration is a copy of the current one, so only the locale changes. Text
				// already set on existing views is not refreshed by updateConfiguration.
				config.locale = Utility
						.Language(activitySetting);
				getResources().updateConfiguration(config,
						getResources().getDisplayMetrics());
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Apro il menu in caso di cambio language, altrimenti ignoro
		if(isMenuLanguage)
			mySpinner.performClick();
			
		// CheckBox Localizzazione
		cbLocalization = (CheckBox) findViewById(R.id.cbLocalization);
		// onClick runs after the box has toggled, so isChecked is the new state and the stored
		// value always mirrors the box.
		cbLocalization.setChecked(customSharedPreference.getBoolean("LOCALIZATION", false));
		cbLocalization.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editor = customSharedPreference.edit();
				editor.putBoolean("LOCALIZATION", cbLocalization.isChecked());
				editor.commit();
			}
		});

		// CheckBox Wifi
		cbWifi = (CheckBox) findViewById(R.id.cbWifi);
		// Same pattern as localization, stored under WIFI.
		cbWifi.setChecked(customSharedPreference.getBoolean("WIFI", false));
		cbWifi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editor = customSharedPreference.edit();
				editor.putBoolean("WIFI", cbWifi.isChecked());
				editor.commit();
			}
		});
		//Impostazione distance
		String[] kilometers = new String[] { "1 Km", "2 Km", "5 Km", "10 Km" };		
		sDistance = (Spinner) findViewById(R.id.sDistance);
		// RADIUS stores the position, not the distance. For example, picking "5 Km" stores 2.
		sDistance.setAdapter(new SpinnerAdapter(this, R.layout.spinner_row,	kilometers));
		// idRadius is still 0 here, so with no stored RADIUS the spinner starts on position 0, "1
		// Km".
		idRadius = customSharedPreference.getInt("RADIUS", idRadius);
		sDistance.setSelection(idRadius);
		sDistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int id, long arg3) {
				//Salvo sulle preferenze il nuovo raggio
				SharedPreferences.Editor editor = customSharedPreference.edit();
				// Also runs when the spinner first lays out its initial selection, rewriting the
				// value just read.
				editor.putInt("RADIUS", id);
				editor.commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// CheckBox Localizzazione
		cbLocalization = (CheckBox) findViewById(R.id.cbLocalization);
		cbLocalization.setChecked(customSharedPreference.getBoolean("LOCALIZATION", false));
		cbLocalization.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editor = customSharedPreference.edit();
				editor.putBoolean("LOCALIZATION", cbLocalization.isChecked());
				editor.commit();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		// Start analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

}
