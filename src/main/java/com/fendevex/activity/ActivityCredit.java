/*
 * Shows a credits screen whose back button finishes the activity. Tapping the mail or phone text
 * passes a fixed value to GoTo.Mail or GoTo.Phone. onStart and onStop report each visible span of
 * the screen to the EasyTracker analytics tracker.
 */
package com.fendevex.activity;

import Core.BL.GoTo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.R;

public class ActivityCredit extends Activity {

	/**
	 * Lets the anonymous listeners reach the activity, since this inside them is the listener
	 * itself.
	 */
	final ActivityCredit activityCredit = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_credit);

		ImageButton ibBackCloud = (ImageButton) findViewById(R.id.ibBackCloud);
		ibBackCloud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityCredit.this.finish();
			}
		});

		TextView tvNomeProgettoEmail = (TextView) findViewById(R.id.tv_credits_mail);
		tvNomeProgettoEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoTo.Mail(activityCredit, "contact@mail.example");
			}
		});

		TextView tvCreditsTel = (TextView) findViewById(R.id.tvCreditsTEL);
		tvCreditsTel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoTo.Phone(activityCredit, "0612345678");
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		// Paired with activityStop in onStop, so the tracker sees matching start and stop calls.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
