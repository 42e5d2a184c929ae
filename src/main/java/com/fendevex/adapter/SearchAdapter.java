/*
 * Builds a row_content view per Content for search results: name and description go to
 * Html.fromHtml without the null and empty checks MenuContentAdapter makes, the distance is the
 * item's stored value with a km suffix, and the icon comes from the dictionary and is hidden for
 * Unknown.
 */
package com.fendevex.adapter;

import Core.BL.Constants;
import Core.BL.Content;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paer.ch9.R;

import java.util.Dictionary;
import java.util.List;

public class SearchAdapter extends ArrayAdapter<Content>{
	private final Context context;
	private final List<Content> values;
	private final Dictionary<Integer, Integer> iconResource;
	
	public SearchAdapter(Context context, List<Content> values, Dictionary<Integer, Integer> iconResource ) {
		super(context, R.layout.row_home, values);
		this.context = context;
		this.values = values;
		this.iconResource = iconResource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_content, parent,
				false);
		Content myObj = values.get(position);
		
		RelativeLayout rlRowContent = (RelativeLayout) rowView.
				findViewById(R.id.rlRowContent);
		rlRowContent.setBackgroundResource(R.drawable.bg_row_content);
		TextView tvName = (TextView) rowView.findViewById(R.id.tvName);
		
		tvName.setText(Html.fromHtml(myObj.getName()));
		
		TextView tvDescription = (TextView) rowView.
				findViewById(R.id.tvDescription);
		
		tvDescription.setText(Html.fromHtml(myObj.getDescription()));
		
		TextView tvDistance = (TextView) rowView.findViewById(R.id.tvDistance);
		// The distance is not computed here; whatever getDistance returns is concatenated as text,
		// so 1.5 gives 1.5 km.
		tvDistance.setText(myObj.getDistance() + " km");
		
		ImageView ivImageIcon = (ImageView) rowView.findViewById(R.id.ivImageIcon);
		// Looked up before the Unknown test, so every icon code including Unknown needs an entry;
		// with no try block here, a missing one throws NullPointerException to the caller.
		int idResource = iconResource.get(myObj.getIcon().toIcon());
		if (Constants.Icon.Unknown != myObj.getIcon())
		{
			ivImageIcon.setBackgroundResource(idResource);
		}
		else
		{
			ivImageIcon.setVisibility(View.INVISIBLE);
		}
		return rowView;
		
	}
}
