/*
 * Drives the content sync against JSON files this class writes into a temporary folder, which
 * data() returns in place of the base class's data. It reads the database back through Content,
 * Media, Property and Languages. The first run fills menus, town submenus, themes, routes, events
 * and media. Later runs, started by startAgain after rewriting contents_it.json, check several
 * things: only newer items apply, an empty or broken answer keeps earlier data, a missed image is
 * fetched later, and a stopped server changes nothing.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Core.BL.Constants;
import Core.BL.Constants.ContentType;
import Core.BL.Content;
import Core.BL.Languages;
import Core.BL.Media;
import Core.BL.Property;
import Core.BL.Sync;
import Core.DL.DatabaseHelper;
import Core.BL.Utility;

import android.database.Cursor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class SyncTest extends AppTestCase {

	/**
	 * A new folder for each test, removed after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by data(); a test that rewrites files here changes what its next startAgain sync
	 * receives.
	 */
	private File data;

	private static final String TOWN = "{nid:1,node_type:'comune',public:1,title:'Town',body:'Hills',phone:'06 1',timestamp:100}";
	/**
	 * The route lists Garden (nid 12) before Museum (nid 11).
	 */
	private static final String ROUTE = "{nid:21,node_type:'itinerario',public:1,title:'Walk',town:1,route:[{nid:12},{nid:11}],timestamp:103}";
	/**
	 * value2 is a day earlier than value.
	 */
	private static final String EVENT = "{nid:31,node_type:'evento',public:1,title:'Fair',town:1,timestamp:104,"
			+ "date_event:{value:'2027-01-02 10:00:00',value2:'2027-01-01 10:00:00'}}";
	private static final String UTILITY = "{nid:51,node_type:'public_utility',public:1,title:'Pharmacy',town:1,public_utility:{tid:201},timestamp:106}";
	/**
	 * Unpublished, so it never becomes content, yet at timestamp 107 it is the newest item sent on
	 * the first run.
	 */
	private static final String HIDDEN = "{nid:61,node_type:'evento',public:0,title:'Hidden',timestamp:107}";

	/**
	 * Builds a point of interest in town 1 and theme 101 at a fixed position; images is raw JSON,
	 * "null" for none.
	 */
	private static String poi(int nid, String title, int isPublic, int timestamp, String images) {
		return "{nid:" + nid + ",node_type:'point_of_interest',public:" + isPublic + ",title:'" + title
				+ "',town:1,themes:[{tid:101}],position:{lat:41.77,lng:12.65},timestamp:" + timestamp + ",images:" + images + "}";
	}

	/**
	 * Every info item uses nid 41, so a later run can resend the welcome page under another title.
	 */
	private static String info(String title) {
		return "{nid:41,node_type:'information',public:1,title:'" + title + "',timestamp:105}";
	}

	/**
	 * Wraps the items in one JSON array and replaces the whole file.
	 */
	private void write(String name, String... items) throws Exception {
		Files.write(new File(data, name).toPath(), ("[" + String.join(",", items) + "]").getBytes(StandardCharsets.UTF_8));
	}

	@Override
	protected File data() throws Exception {
		data = folder.newFolder();
		new File(data, "images").mkdir();
		Files.write(new File(data, "images/a.png").toPath(), new byte[1234]);
		write("languages.json", "{name:'English',language:'en',native:'English',enabled:1}",
				"{name:'Italian',language:'it',native:'Italiano',enabled:1}",
				"{name:'German',language:'de',native:'Deutsch',enabled:0}");
		write("categories_it.json", "{name:'Art',tid:101,icon:14,vocabolary_id:2,background:[{rgb:'#AA0000'}],timestamp:100}",
				"{name:'Pharmacies',tid:201,icon:12,vocabolary_id:3,timestamp:100}");
		write("contents_it.json", TOWN,
				poi(11, "Museum", 1, 101, "[{fid:1,uri:'public://ContentImages/a.png',filemime:'image/png',width:1,height:1,timestamp:101}]"),
				poi(12, "Garden", 1, 102, "null"), ROUTE, EVENT, info("Arrival"), UTILITY, HIDDEN);
		return data;
	}

	private List<Content> children(int parent) {
		return Content.ListContentByIdParent(home.get(), parent);
	}

	private static String names(List<Content> contents) {
		StringBuilder names = new StringBuilder();
		for (Content content : contents)
			names.append(names.length() > 0 ? ", " : "").append(content.getName());
		return names.toString();
	}

	/**
	 * Reads the stored last-update mark from the current language's database.
	 */
	private long lastUpdate() {
		return DatabaseHelper.getInstance(home.get(), Utility.LanguageDb(home.get())).getLastUpdate();
	}

	/**
	 * A new home activity runs a fresh sync, and awaitSync waits for it before checks read the
	 * database.
	 */
	private void startAgain() throws Exception {
		ActivityHome again = Robolectric.buildActivity(ActivityHome.class).setup().get();
		awaitSync(again);
	}

	@Test
	public void syncFillsTheDatabaseThenUpdatesWhatChanged() throws Exception {
		assertEquals("Art", names(children(Sync.ID_MAINMENU_TEMI)));
		Content town = children(Sync.ID_MAINMENU_CITY).get(0);
		List<Content> townMenu = children(town.getId());
		assertEquals("Informazioni, Punti di interesse, Itinerari, Eventi, Servizi", names(townMenu));
		assertEquals(Constants.Icon.Text, townMenu.get(0).getIcon());
		assertEquals(Constants.Icon.Info, townMenu.get(4).getIcon());
		// The town's phone is stored as a property of its first submenu entry.
		assertEquals("06 1", Property.ListPropertiesByContent(home.get(), townMenu.get(0).getId()).get(0).getValue());
		assertEquals("Garden, Museum", names(children(townMenu.get(1).getId())));
		assertEquals("Fair", names(children(townMenu.get(3).getId())));
		Content pharmacies = children(townMenu.get(4).getId()).get(0);
		assertEquals("Pharmacy", names(children(pharmacies.getId())));
		assertEquals("Garden, Museum", names(children(children(Sync.ID_MAINMENU_TEMI).get(0).getId())));
		Content route = children(Sync.ID_MAINMENU_ROUTE).get(0);
		assertEquals("Garden, Museum", names(children(route.getId())));
		assertEquals("Arrival", names(children(Sync.ID_MAINMENU_WELCOME)));
		assertEquals("Fair", names(children(Sync.ID_MAINMENU_EVENT)));
		// An end date before the start is not kept.
		assertEquals("02/01/27", children(Sync.ID_MAINMENU_EVENT).get(0).getFormattedData());
		// Stored as ticks from 0001-01-01: 2027-01-02 10:00 UTC.
		Cursor begin = DatabaseHelper.getInstance(home.get(), Utility.LanguageDb(home.get())).getReadableDatabase()
				.rawQuery("select BeginDate from Contents where Name = ?", new String[] { "Fair" });
		begin.moveToFirst();
		assertEquals(639344808000000000L, begin.getLong(0));
		begin.close();
		assertTrue(Content.ListContentsByNameOrDescription(home.get(), "Hidden").isEmpty());

		// Index 1 is Museum, the only point of interest with an image.
		Content museum = children(Sync.ID_MAINMENU_POI).get(1);
		Media image = Media.ListByContentAndType(home.get(), museum.getId(), 1).get(0);
		assertFalse(image.isIncomplete());
		assertEquals(1, Media.ListByContentType(home.get(), ContentType.POI.toContentType()).size());
		assertTrue(Media.ListByContentType(home.get(), ContentType.Event.toContentType()).isEmpty());
		assertEquals(1234, new File(home.get().getFilesDir(), "a.png").length());
		// 107 is the hidden event's timestamp, the highest sent, so unpublished items still move
		// the mark.
		assertEquals(107, lastUpdate());
		Languages languages = new Languages(home.get());
		languages.SetInstanceLanguages();
		// German has enabled 0, so two of three languages are listed.
		assertEquals(2, languages.GetLanguages().size());

		// Second run: only what changed since the last update is sent and applied.
		write("contents_it.json", TOWN, poi(11, "New museum", 1, 200, "null"), poi(12, "Garden", 0, 201, "null"),
				ROUTE, EVENT, info("Not sent"), UTILITY, HIDDEN);
		startAgain();
		assertEquals("New museum", names(children(Sync.ID_MAINMENU_POI)));
		assertEquals("New museum", names(children(route.getId())));
		assertEquals("Arrival", names(children(Sync.ID_MAINMENU_WELCOME)));
		// The resent museum has images null, so its earlier image record is gone.
		assertTrue(Media.ListByContentAndType(home.get(), museum.getId(), 1).isEmpty());
		assertEquals(201, lastUpdate());
	}

	@Test
	public void anEmptyOrFailedAnswerLosesNothing() throws Exception {
		// languages.json holds no items, categories_it.json is cut-off JSON, and Theatre refers to
		// theme 102, which no stored category defines yet.
		Files.write(new File(data, "languages.json").toPath(), "\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(data, "categories_it.json").toPath(), "[{".getBytes(StandardCharsets.UTF_8));
		write("contents_it.json", TOWN, "{nid:13,node_type:'point_of_interest',public:1,title:'Theatre',town:1,"
				+ "themes:[{tid:102}],position:{lat:41.77,lng:12.65},timestamp:301}");
		startAgain();
		Languages languages = new Languages(home.get());
		languages.SetInstanceLanguages();
		assertEquals(2, languages.GetLanguages().size());

		// The next sync asks again for all that the failed one missed.
		write("categories_it.json", "{name:'Art',tid:101,icon:14,vocabolary_id:2,timestamp:100}",
				"{name:'Music',tid:102,icon:14,vocabolary_id:2,timestamp:300}");
		startAgain();
		List<Content> themes = children(Sync.ID_MAINMENU_TEMI);
		assertEquals("Art, Music", names(themes));
		assertEquals("Theatre", names(children(themes.get(1).getId())));
	}

	@Test
	public void anImageLeftToDownloadIsFetchedAfterItsContentChanges() throws Exception {
		// images/b.png is not written yet, so this first sync cannot download it.
		String images = "[{fid:2,uri:'public://ContentImages/b.png',filemime:'image/png',width:1,height:1,timestamp:300}]";
		write("contents_it.json", poi(11, "Museum", 1, 300, images));
		startAgain();
		File local = new File(home.get().getFilesDir(), "b.png");
		assertFalse(local.exists());

		Files.write(new File(data, "images/b.png").toPath(), new byte[99]);
		// The image keeps timestamp 300; only the content's move from 300 to 301 makes the server
		// send it again, and the download then succeeds.
		write("contents_it.json", poi(11, "New museum", 1, 301, images));
		startAgain();
		assertEquals(99, local.length());
	}

	@Test
	public void anUnreachableServerLeavesTheSyncedContents() throws Exception {
		// With the server stopped, the synced contents and the mark of 107 must stay as they were.
		server.stop();
		startAgain();
		assertEquals("Garden, Museum", names(children(Sync.ID_MAINMENU_POI)));
		assertEquals(107, lastUpdate());
	}
}
