/*
 * The README's start, with Robolectric as the host: it serves the sample data (stubs/data) through
 * ContentServer, launches the manifest's launcher activity, lets its sync finish, brings the
 * screen back to the front (its onStart reloads the menu) and prints what the home screen lists.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import Core.BL.Content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fendevex.activity.IProgressActivity;
import com.paer.ch9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ContentServer server = ContentServer.startAsProxy(new File("stubs/data"));
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		ActivityController<Activity> home = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup();

		for (int i = 0; i < 600 && ((IProgressActivity) home.get()).getProgress().isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		home.pause().stop().restart().start().resume();

		ListView list = home.get().findViewById(R.id.lvHomeScreen);
		System.out.println("Home screen:");
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  " + ((Content) list.getAdapter().getItem(i)).getName());
		server.stop();
	}
}
