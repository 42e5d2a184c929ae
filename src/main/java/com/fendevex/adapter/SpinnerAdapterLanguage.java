/*
 * Fills a spinner with Languages items and shows each one's native name, both in the closed
 * spinner and in its drop-down list.
 */
package com.fendevex.adapter;

import Core.BL.Languages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/*
 * Spinner rows, one per language, each showing the language's native name.
 */
public class SpinnerAdapterLanguage extends ArrayAdapter<Languages> {

	public SpinnerAdapterLanguage(Context context, int layout, List<Languages> values) {
		super(context, layout, values);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter first fills the row's TextView with the item's toString text; the native
		// name then replaces it.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getNativeLanguage());
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows reuse getView, so they also show the native name.
		return getView(position, convertView, parent);
	}
}
