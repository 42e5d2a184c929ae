/*
 * Checks that the credits screen, opened from the home options menu, passes the mail address to a
 * chooser, dials the phone number and closes on its back button.
 */
package com.fendevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.paer.ch9.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class CreditTest extends AppTestCase {

	@Test
	public void creditsHandOffMailAndPhone() {
		home.get().onOptionsItemSelected(new RoboMenuItem(R.id.Credits));
		ActivityCredit credits = next(ActivityCredit.class);

		credits.findViewById(R.id.tv_credits_mail).performClick();
		// The mail intent comes wrapped in EXTRA_INTENT, the way a chooser intent carries its
		// target.
		Intent mail = handedOff().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		credits.findViewById(R.id.tvCreditsTEL).performClick();
		Intent call = handedOff();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0612345678", call.getDataString());
		credits.findViewById(R.id.ibBackCloud).performClick();
		assertTrue(credits.isFinishing());
	}
}
