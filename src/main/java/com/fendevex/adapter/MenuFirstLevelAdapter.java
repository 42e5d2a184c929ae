/*
 * Builds a row_first_level view per Content: background from the item's gradient or a default
 * drawable, title from its name as HTML with an optional colour, and an icon from the dictionary
 * that is hidden for Unknown. All binding runs inside one try block, so a failure part-way still
 * returns the row with whatever was set before it.
 */
package com.fendevex.adapter;

import Core.BL.Constants;
import Core.BL.Content;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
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

public class MenuFirstLevelAdapter extends ArrayAdapter<Content> {
	private final Context context;
	private final List<Content> values;
	private final Dictionary<Integer, Integer> iconResource;
	
	public MenuFirstLevelAdapter(Context context, List<Content> values, Dictionary<Integer, Integer> iconResource) {
		super(context, R.layout.row_home, values);
		this.context = context;
		this.values = values;
		this.iconResource = iconResource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_first_level, parent,
				false);
		
		
		Content myObj = values.get(position);
		try {
			TextView tvTitleFiles = (TextView) rowView.findViewById(R.id.tvTitleFiles);
			LinearLayout llRowItem = (LinearLayout) rowView.findViewById(R.id.llRowItem);
			if (myObj.getGradientBackground()!=null) {
				llRowItem.setBackgroundDrawable(myObj.getGradientBackground());	
	        }
	        else {
	        	llRowItem.setBackgroundResource(R.drawable.bg_row_first_level);
	        }
			// A null or empty name leaves the layout's default text instead of clearing it.
			if (myObj.getName()!=null && !myObj.getName().isEmpty()) {
				tvTitleFiles.setText(Html.fromHtml(myObj.getName()));
			}
			if (myObj.getForecolor()!=null && !myObj.getForecolor().isEmpty()) {
				// Color.parseColor accepts strings such as #FF0000 and throws
				// IllegalArgumentException on anything else, which the catch below absorbs.
				tvTitleFiles.setTextColor(Color.parseColor(myObj.getForecolor()));
			} 
			ImageView ivImageRow = (ImageView) rowView.findViewById(R.id.ivImageRow);
			
			if (myObj.getIcon() != null ) {
		    	// The lookup runs before the Unknown test, so even Unknown needs a dictionary
		    	// entry or unboxing throws; a null icon skips this block and leaves the image as
		    	// the layout sets it.
		    	int idResource = iconResource.get(myObj.getIcon().toIcon());
		    	if (Constants.Icon.Unknown != myObj.getIcon())
				{
					ivImageRow.setBackgroundResource(idResource);
				}
				else
				{
					// INVISIBLE, unlike GONE, keeps the image's space in the layout.
					ivImageRow.setVisibility(View.INVISIBLE);
				}
			}
				
		}
		 catch (Exception e) { 
			 // Only a fixed message is logged; the exception itself is dropped.
			 Log.w("APP", "eccezione nel com.fendevex.adapter.MenuFirstLevelAdapter.getView(int, View, ViewGroup)");
		 }
		return rowView;
	}	
}
