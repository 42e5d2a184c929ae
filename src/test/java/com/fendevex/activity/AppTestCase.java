package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Core.BL.Content;
import Core.DL.DatabaseHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.ContentServer;

/**
 * Starts the app as a device does: the content server's stand-in serves the data, ActivityHome
 * syncs and comes back to the front. Each next screen is the one the last one started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected ContentServer server;
	protected ActivityController<ActivityHome> home;

	protected File data() throws Exception {
		return new File("stubs/data");
	}

	@Before
	public void startApp() throws Exception {
		server = ContentServer.startAsProxy(data());
		DatabaseHelper.DestroyIstance();
		home = Robolectric.buildActivity(ActivityHome.class).setup();
		awaitSync(home.get());
		home.pause().stop().restart().start().resume();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void awaitSync(IProgressActivity activity) throws InterruptedException {
		for (int i = 0; i < 400 && activity.getProgress().isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(false, activity.getProgress().isShowing());
	}

	/**
	 * The intent of the screen last started, which must be of the given class.
	 */
	static Intent started(Class<?> expected) {
		Intent intent = handedOff();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * The intent last handed to another app or screen.
	 */
	static Intent handedOff() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The screen last started, created and shown.
	 */
	static <T extends Activity> T next(Class<T> expected) {
		return Robolectric.buildActivity(expected, started(expected)).setup().get();
	}

	/**
	 * Taps the row of the list whose content has the given name.
	 */
	static void tap(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Content) list.getAdapter().getItem(i)).getName().equals(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		throw new AssertionError("no row " + name);
	}

	/**
	 * The names the list shows, in order.
	 */
	static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.append(i > 0 ? ", " : "").append(((Content) list.getAdapter().getItem(i)).getName());
		return names.toString();
	}
}
