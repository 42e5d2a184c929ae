package com.fendevex.activity;

import Core.BL.Languages;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Application subclass holding process-wide state read by the activities: the icon table,
 * language, row gradients and the last search text.
 */
public class MainApp extends Application {
	public static final Boolean Debug = false;
	public static final String SETTINGS = "SETTINGS";
	public static final String LANGUAGE = "LANGUAGE";
	public static final String WIFI = "WIFI";
	public static final String RADIUS = "RADIUS";
	public static final String LOCALIZATION = "LOCALIZATION";
	
	/**
	 * One SQLite file name per supported language code.
	 */
	public static final String DATABASE_NAME_EN = "db_en.sqlite";
	public static final String DATABASE_NAME_DE = "db_de.sqlite";
	public static final String DATABASE_NAME_ES = "db_es.sqlite";
	public static final String DATABASE_NAME_FR = "db_fr.sqlite";
	public static final String DATABASE_NAME_IT = "db_it.sqlite";
	public static final String DATABASE_NAME_RO = "db_ro.sqlite";
	public static final String DATABASE_NAME_RU = "db_ru.sqlite";
	
	/**
	 * Static and mutable, so a change is seen by every reader in the process.
	 */
	public static float sizeText = 15;
	
	
	SharedPreferences customSharedPreference;
	
	/**
	 * Returns the live table, not a copy. Adapters look up icon keys here, so every key they pass
	 * must have an entry.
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
	 * Filled in the constructor so the table is complete before any activity or adapter asks for
	 * it. The keys run from 0 to 26.
	 */
	public MainApp() {
		
		getDictionaryIcon().put(0, 2130837615);
		getDictionaryIcon().put(1, 2130837630);
		getDictionaryIcon().put(2, 2130837648);
		getDictionaryIcon().put(3, 2130837632);
		getDictionaryIcon().put(4, 2130837545);
		getDictionaryIcon().put(5, 2130837631);
		getDictionaryIcon().put(6, 2130837541);
		getDictionaryIcon().put(7, 2130837544);
		getDictionaryIcon().put(8, 2130837647);
		getDictionaryIcon().put(9, 2130837543);
		getDictionaryIcon().put(10, 2130837649);
		getDictionaryIcon().put(11, 2130837624);
		getDictionaryIcon().put(12, 2130837621);
		getDictionaryIcon().put(13, 2130837628);
		getDictionaryIcon().put(14, 2130837531);
		getDictionaryIcon().put(15, 2130837549);
		getDictionaryIcon().put(16, 2130837651);
		getDictionaryIcon().put(17, 2130837629);
		getDictionaryIcon().put(18, 2130837627);
		getDictionaryIcon().put(19, 2130837620);
		getDictionaryIcon().put(20, 2130837646);
		
		getDictionaryIcon().put(21, 2130837522);
		getDictionaryIcon().put(22, 2130837524);
		getDictionaryIcon().put(23, 2130837514);
		getDictionaryIcon().put(24, 2130837511);
		getDictionaryIcon().put(25, 2130837508);
		getDictionaryIcon().put(26, 2130837509);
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
	/**
	 * Last search text, kept here so it outlives a single activity. It is null until first set.
	 */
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
	void setLanguages(Languages languages) {
		this.languages = languages;
	}	

}
