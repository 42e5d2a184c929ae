/*
 * Builds a row_first_level view for each ItemMenu, filling the image, title and background
 * straight from the item without any icon dictionary.
 */
package com.fendevex.adapter;

import Core.BL.ItemMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paer.ch9.R;

import java.util.List;

/*
 * This class defines a specific adapter for item of a themeAdapter's list
 */
public class ThemeAdapter  extends ArrayAdapter<ItemMenu>{
	private final Context context;
	private final List<ItemMenu> values;
	
	/*context {Context} = activity of the list;
	 * value {List <ItemMenu>} = element of the list
	 * */
	public ThemeAdapter(Context context, List<ItemMenu> values) {
		// row_home is only what ArrayAdapter would use for its own views; getView inflates
		// row_first_level.
		super(context, R.layout.row_home, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_first_level, parent,
				false);
		ItemMenu myObj = values.get(position);
		TextView tvTitleFiles = (TextView) rowView.
				findViewById(R.id.tvTitleFiles);
		LinearLayout llRowItem = (LinearLayout) rowView.
				findViewById(R.id.llRowItem);
		ImageView ivImageRow = (ImageView)rowView.
				findViewById(R.id.ivImageRow);
		
		// getImage and getColorItem are both passed as resource ids, so each must be an id such as
		// a drawable resource, not a raw colour value.
		ivImageRow.setBackgroundResource(myObj.getImage());
		// The name is set as plain text, not as HTML like the other menu adapters do.
		tvTitleFiles.setText(myObj.getName());
		llRowItem.setBackgroundResource(myObj.getColorItem());
		return rowView;
	}
}
