/*
 * Fills a spinner with the given strings, one row each, drawn by ArrayAdapter in the given layout.
 */
package com.fendevex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/*
 * Spinner rows, one per string.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, int layout, String[] values) {
		super(context, layout, values);
	}
}
