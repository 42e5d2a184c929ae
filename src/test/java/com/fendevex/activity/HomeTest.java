/*
 * Exercises the home screen. After the base class's first sync it checks the main menu and the
 * locale, then the image banner on a later start, then the screens that the options menu and the
 * language button open. Banner runs build a second home activity, wait with awaitSync for its
 * sync, then advance the main looper by 600 ms so the banner's delayed work runs. CountingHome
 * makes a banner that keeps retrying fail instead of running on forever.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Core.BL.Content;
import Core.BL.Media;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.paer.ch9.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class HomeTest extends AppTestCase {

	@Test
	public void startListsTheMainMenuInTheChosenLanguage() {
		ActivityHome activity = home.get();
		assertEquals("Benvenuto, Comuni, Eventi, Itinerari, Punti di interesse, Temi",
				names((ListView) activity.findViewById(R.id.lvHomeScreen)));
		assertEquals("it", activity.getResources().getConfiguration().locale.getLanguage());
		// The sync showed its progress, then dismissed it.
		assertEquals(activity.getProgress(), ShadowDialog.getLatestDialog());
	}

	@Test
	public void nextStartRotatesTheSyncedPoiImagesAsABanner() throws Exception {
		// Built apart from home, so this activity runs its own start and sync over the already
		// synced database before the banner is checked.
		ActivityHome again = Robolectric.buildActivity(ActivityHome.class).setup().get();
		awaitSync(again);
		ImageView banner = again.findViewById(R.id.ivHome);
		// 600 ms of main-looper time lets delayed banner posts run; after that the ImageView must
		// hold a drawable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNotNull(banner.getDrawable());
	}

	/**
	 * Home that fails, where a device would hang, once the banner has tried more images than it has.
	 */
	public static class CountingHome extends ActivityHome {
		/**
		 * Shared by every banner attempt of one activity, so retries over many images add up here.
		 */
		int loads;

		@Override
		public Bitmap loadBtmImageFromFile(Media m) {
			// The increment comes first, so the 101st load throws, while loads 1 to 100 pass
			// through to the real loader.
			if (++loads > 100)
				throw new AssertionError("the banner keeps trying");
			return super.loadBtmImageFromFile(m);
		}
	}

	@Test
	public void bannerStopsWhenNoPoiImageLoads() throws Exception {
		// Removes every .png from the files directory, where synced images are kept, so every
		// banner load has no file to read.
		for (File image : home.get().getFilesDir().listFiles((dir, name) -> name.endsWith(".png")))
			image.delete();
		CountingHome again = Robolectric.buildActivity(CountingHome.class).setup().get();
		awaitSync(again);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// Reaching this line with no AssertionError and no drawable shows the banner gave up
		// within 100 loads.
		assertNull(((ImageView) again.findViewById(R.id.ivHome)).getDrawable());
	}

	@Test
	public void optionsMenuAndLanguageButtonOpenTheirScreens() {
		ActivityHome activity = home.get();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.search));
		assertEquals("Cerca", ((Content) started(ActivitySearch.class).getSerializableExtra("CONTENTFATHER")).getName());
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.favorite));
		started(ActivityFavorite.class);
		// Each default passed to getBooleanExtra is the opposite of the expected value, so a
		// missing CHANGELANGUAGE extra fails both checks: false from the menu, true from the
		// language button.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.setting));
		assertFalse(started(ActivitySettings.class).getBooleanExtra("CHANGELANGUAGE", true));
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.Credits));
		started(ActivityCredit.class);

		activity.findViewById(R.id.ibLanguageChange).performClick();
		assertTrue(started(ActivitySettings.class).getBooleanExtra("CHANGELANGUAGE", false));
	}
}
