/*
 * Gives callers access to an activity's ProgressDialog.
 */
package com.fendevex.activity;

import android.app.ProgressDialog;

public interface IProgressActivity {

	ProgressDialog getProgress();

}
