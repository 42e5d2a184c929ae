/*
 * Checks the photo gallery and the video player reached from a detail screen. The counter shows
 * position over total, and the photo title follows the selected photo. The video buttons load each
 * video's embed page into the WebView and wrap from last to first and back.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import com.paer.ch9.R;

import org.junit.Test;

import java.time.Duration;

public class MediaTest extends AppTestCase {

	/**
	 * Reads a TextView's text from the activity by id.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void photosShowTitleAndCounterOfTheSelectedOne() {
		DetailTest.openDetail(home.get(), "Punti di interesse", "Museo civico").findViewById(R.id.ibPhoto).performClick();
		ActivityDetailPhoto photos = next(ActivityDetailPhoto.class);
		Gallery gallery = photos.findViewById(R.id.gtPhoto);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals("1 / 2", text(photos, R.id.tvCount));
		assertEquals("La sala grande", text(photos, R.id.tvTitlePhoto));

		// Counter and title are read only after 1100 ms of main-looper time, so delayed selection
		// callbacks have run; 1 / 2 must become 2 / 2.
		gallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("2 / 2", text(photos, R.id.tvCount));
		assertEquals("Il cortile", text(photos, R.id.tvTitlePhoto));
	}

	@Test
	public void videosPlayOneByOneAndWrapAround() {
		DetailTest.openDetail(home.get(), "Punti di interesse", "Parco del lago").findViewById(R.id.ibVideo).performClick();
		ActivityDetailVideo videos = next(ActivityDetailVideo.class);
		WebView player = videos.findViewById(R.id.webView1);
		assertEquals("1 / 2", text(videos, R.id.tvCount));
		// Reads the HTML last given to loadDataWithBaseURL; the closing quote after the id stops a
		// longer id from also matching.
		assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("youtube.com/embed/parco601\""));

		videos.findViewById(R.id.ibNextVideo).performClick();
		assertEquals("2 / 2", text(videos, R.id.tvCount));
		assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("youtube.com/embed/riva602\""));
		// Next from 2 / 2 wraps to 1 / 2, and Back from 1 / 2 wraps to 2 / 2.
		videos.findViewById(R.id.ibNextVideo).performClick();
		assertEquals("1 / 2", text(videos, R.id.tvCount));
		videos.findViewById(R.id.ibBackVideo).performClick();
		assertEquals("2 / 2", text(videos, R.id.tvCount));
	}
}
