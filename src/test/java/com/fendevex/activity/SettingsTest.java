/*
 * Walks the settings screen opened from the home language button. It checks the version text and a
 * seven-entry language spinner with Italian selected. Choosing English must store the language,
 * switch the locale and delete the Italian database. Localization, wifi and radius changes must be
 * stored in the MainApp.SETTINGS preferences.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Core.BL.Languages;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.paer.ch9.R;

import org.junit.Test;

public class SettingsTest extends AppTestCase {

	@Test
	public void languageLocalizationWifiAndRadiusAreStored() {
		home.get().findViewById(R.id.ibLanguageChange).performClick();
		ActivitySettings settings = next(ActivitySettings.class);
		// Mode 0 is MODE_PRIVATE; this is the file the later checks read back.
		SharedPreferences preferences = settings.getSharedPreferences(MainApp.SETTINGS, 0);
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());

		Spinner languages = settings.findViewById(R.id.sLanguage);
		// Seven languages, with the current Italian one selected at position 4.
		assertEquals(7, languages.getAdapter().getCount());
		assertEquals(4, languages.getSelectedItemPosition());
		TextView row = (TextView) languages.getAdapter().getView(4, null, languages);
		assertEquals("Italiano", row.getText().toString());
		// Laying out the stored language keeps its database.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.getDatabasePath("db_it.sqlite").exists());

		// Every check after a selection follows an idle of the main looper, which lets the
		// spinner's selection callback run before preferences are read.
		languages.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("en", ((Languages) languages.getSelectedItem()).getLanguage());
		assertEquals("en", preferences.getString(MainApp.LANGUAGE, null));
		assertEquals("en", settings.getResources().getConfiguration().locale.getLanguage());
		// Choosing English removes db_it.sqlite, which the earlier layout had kept.
		assertFalse(settings.getDatabasePath("db_it.sqlite").exists());

		settings.findViewById(R.id.cbLocalization).performClick();
		settings.findViewById(R.id.cbWifi).performClick();
		((Spinner) settings.findViewById(R.id.sDistance)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(preferences.getBoolean(MainApp.LOCALIZATION, false));
		assertTrue(preferences.getBoolean(MainApp.WIFI, false));
		assertEquals(3, preferences.getInt(MainApp.RADIUS, 0));
	}
}
