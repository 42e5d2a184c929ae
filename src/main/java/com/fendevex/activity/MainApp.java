/*
 * Holds app-wide state: setting-name constants, one database file name per language, a shared text
 * size, and a Hashtable mapping icon codes 0 to 26 to drawable resource ids, filled once in the
 * constructor. The rest is plain mutable state (title and list gradients, a search word, a Locale
 * and a Languages object) that other classes set and read through the accessors; nothing here
 * reads or persists it. The adapters in this document unbox values from a Dictionary<Integer,
 * Integer> of this shape, so each icon code they look up must be a key of the dictionary they are
 * given.
 */
package com.fendevex.activity;

import Core.BL.Languages;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;

import com.paer.ch9.R;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;

public class MainApp extends Application {
	public static final Boolean Debug = false;
	public static final String SETTINGS = "SETTINGS";
	public static final String LANGUAGE = "LANGUAGE";
	public static final String WIFI = "WIFI";
	public static final String RADIUS = "RADIUS";
	public static final String LOCALIZATION = "LOCALIZATION";
	
	/**
	 * One SQLite file name per language code; nothing in this class chooses among them.
	 */
	public static final String DATABASE_NAME_EN = "db_en.sqlite";
	public static final String DATABASE_NAME_DE = "db_de.sqlite";
	public static final String DATABASE_NAME_ES = "db_es.sqlite";
	public static final String DATABASE_NAME_FR = "db_fr.sqlite";
	public static final String DATABASE_NAME_IT = "db_it.sqlite";
	public static final String DATABASE_NAME_RO = "db_ro.sqlite";
	public static final String DATABASE_NAME_RU = "db_ru.sqlite";
	
	/**
	 * Static and non-final, so every reader shares one value; it starts at 15 and any class can
	 * change it for all.
	 */
	public static float sizeText = 15;
	
	
	SharedPreferences customSharedPreference;
	
	/**
	 * Returns the live Hashtable, not a copy, so a caller's put or remove changes the table every
	 * other user sees.
	 */
	public Dictionary<Integer, Integer> getDictionaryIcon() {
		return DictionaryIcon;
	}

	/* Dictionary of icon resources for all the listview
	 * Dictionary< Type(Icon), idResource  > */
	private Dictionary<Integer, Integer> DictionaryIcon = new Hashtable<Integer, Integer>();

	private Languages languages;
	private Locale language;
	
	public Locale getLanguage() {
		return language;
	}

	public void setLanguage(Locale language) {
		this.language = language;
	}

	/**
	 * The DictionaryIcon field initializer runs before this body, so the table exists when the
	 * puts below run; Hashtable rejects null keys and values, which these int resource ids never
	 * are.
	 */
	public MainApp() {
		
		getDictionaryIcon().put(0, R.drawable.icon_unknown);
		getDictionaryIcon().put(1, R.drawable.icon_pinpoint);
		getDictionaryIcon().put(2, R.drawable.icon_text);
		getDictionaryIcon().put(3, R.drawable.icon_route);
		getDictionaryIcon().put(4, R.drawable.icon_calendar);
		getDictionaryIcon().put(5, R.drawable.icon_question);
		getDictionaryIcon().put(6, R.drawable.icon_bad);
		getDictionaryIcon().put(7, R.drawable.icon_bus);
		getDictionaryIcon().put(8, R.drawable.icon_taxi);
		getDictionaryIcon().put(9, R.drawable.icon_build);
		getDictionaryIcon().put(10, R.drawable.icon_ticket);
		getDictionaryIcon().put(11, R.drawable.icon_info);
		getDictionaryIcon().put(12, R.drawable.icon_health);
		getDictionaryIcon().put(13, R.drawable.icon_museum);
		getDictionaryIcon().put(14, R.drawable.icon_art);
		getDictionaryIcon().put(15, R.drawable.icon_church);
		getDictionaryIcon().put(16, R.drawable.icon_three);
		getDictionaryIcon().put(17, R.drawable.icon_palace);
		getDictionaryIcon().put(18, R.drawable.icon_monument);
		getDictionaryIcon().put(19, R.drawable.icon_fun);
		getDictionaryIcon().put(20, R.drawable.icon_shopping);
		
		// Codes 21 to 26 continue the sequence with no gaps, so any code below 0 or above 26 has
		// no entry and get returns null for it.
		getDictionaryIcon().put(21, R.drawable.icon_address);
		getDictionaryIcon().put(22, R.drawable.icon_phone);
		getDictionaryIcon().put(23, R.drawable.icon_site);
		getDictionaryIcon().put(24, R.drawable.icon_mail);
		getDictionaryIcon().put(25, R.drawable.icon_time);
		getDictionaryIcon().put(26, R.drawable.icon_currency);
	}
	// gradient
	private GradientDrawable gradTitleBar;
	private GradientDrawable gradItemList;
	private String wordSearch;
	

	// <--Setter, Getter gradient-->
	public GradientDrawable getGradTitleBar() {
		return gradTitleBar;
	}
	public void setGradTitleBar(GradientDrawable gradTitleBar) {
		this.gradTitleBar = gradTitleBar;
	}
	public GradientDrawable getGradItemList() {
		return gradItemList;
	}
	public void setGradItemList(GradientDrawable gradItemList) {
		this.gradItemList = gradItemList;
	}
	public String getWordSearch() {
		return wordSearch;
	}
	public void setWordSearch(String wordSearch) {
		this.wordSearch = wordSearch;
	}
	// <--end Setter, Getter gradient-->

	Languages getLanguages() {
		return languages;
	}
	/**
	 * Package-private, like the getter, so only classes in com.fendevex.activity can replace the
	 * Languages instance.
	 */
	void setLanguages(Languages languages) {
		this.languages = languages;
	}	

}
