/*
 * Builds a row_property view per Property: its value rendered as HTML at the text size given to
 * the constructor, and an icon looked up in the dictionary unless the property's icon code is 0.
 */
package com.fendevex.adapter;

import Core.BL.Property;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paer.ch9.R;

import java.util.Dictionary;
import java.util.List;

public class MenuPropertyAdapter extends ArrayAdapter<Property> {
	private final Context context;
	private final List<Property> values;
	private final Dictionary<Integer, Integer> iconResource;
	private float size;
	
	public MenuPropertyAdapter(Context context, List<Property> values, 
			Dictionary<Integer, Integer> iconResource, float size) {
		super(context, R.layout.row_home, values);
		this.context = context;
		this.values = values;
		this.iconResource = iconResource;
		this.size = size;
		
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_property, parent,
				false);
		Property myObj = values.get(position);
		 
		LinearLayout llRowItem = (LinearLayout) rowView.
				findViewById(R.id.llRowItem);
		llRowItem.setBackgroundResource(R.drawable.bg_row_content);
		TextView tvTitleFiles = (TextView) rowView.
				findViewById(R.id.tvTitleFiles);
		if (myObj.getValue()!=null && !myObj.getValue().isEmpty()) {
			tvTitleFiles.setText(Html.fromHtml(myObj.getValue()));
		}
		// setTextSize(float) reads the value as scaled pixels, so a size of 15 gives 15sp on every
		// row.
		tvTitleFiles.setTextSize(size);
		ImageView ivImageRow = (ImageView) rowView.
				findViewById(R.id.ivImageRow);
		// Here 0 means no icon, so key 0 is never looked up; any other code must be a dictionary
		// key or unboxing into int throws NullPointerException.
		if (myObj.getIcon() != 0) {
			ivImageRow.setVisibility(View.VISIBLE);
			int res = iconResource.get(myObj.getIcon());
				
			ivImageRow.setBackgroundResource(res);
		}
		else
		{
			// GONE, unlike INVISIBLE, frees the image's space in the layout.
			ivImageRow.setVisibility(View.GONE);
			
		}
		return rowView;
		
	}
}
