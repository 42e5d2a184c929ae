package com.fendevex.adapter;

import Core.BL.Content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paer.ch9.R;

import java.util.List;

/*
 * This class defines a specific adapter for item of homeActivity's list
 */
public class HomeAdapter extends ArrayAdapter<Content> {
	private final Context context;
	private final List<Content> values;

	/*
	 * context {Context} = activity in which the list is
	 * showed; 
	 * value {List <Content> } = the element of
	 * list*/
	public HomeAdapter(Context context, List<Content> values) {
		// The layout given to super serves only the base class's own views. getView below inflates
		// its row itself.
		super(context, R.layout.row_home, values);
		this.context = context;
		// This is the same list handed to super, so position indexes the items the base class
		// counts.
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_home,
				parent, false);
		TextView tvTitleFiles = (TextView) rowView.
				findViewById(R.id.tvTitleFiles);
		LinearLayout llRowItem = (LinearLayout) rowView.
				findViewById(R.id.llRowItem);
		llRowItem.setBackgroundResource(R.drawable.bg_row_home);
		Content myObj = values.get(position);
		tvTitleFiles.setText(myObj.getName()); 
	
		return rowView;
	}	
}
