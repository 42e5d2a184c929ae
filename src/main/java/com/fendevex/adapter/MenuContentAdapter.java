/*
 * Binds each Content to a freshly inflated row_content view, ignoring convertView: name and
 * description are rendered as HTML or cleared when null or empty, the third line shows either a
 * kilometre distance from the current location or the item's formatted data, and the icon comes
 * from the supplied dictionary keyed by the item's icon code.
 */
package com.fendevex.adapter;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.Utility;

import android.content.Context;
import android.location.Location;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paer.ch9.ARData;
import com.paer.ch9.R;

import java.text.DecimalFormat;
import java.util.Dictionary;
import java.util.List;

public class MenuContentAdapter extends ArrayAdapter<Content> {
	private final Context context;
	private final List<Content> values;
	Dictionary<Integer, Integer> iconDictionary;
	
	public MenuContentAdapter(Context context, List<Content> values, Dictionary<Integer, Integer> iconDictionary) {
		// The row_home layout given to ArrayAdapter is used only by its own view creation, such as
		// getDropDownView; getView below always inflates row_content.
		super(context, R.layout.row_home, values);
		this.context = context;
		this.values = values;
		this.iconDictionary = iconDictionary;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_content, parent,
				false);
		Content myObj = values.get(position);
		RelativeLayout rlRowContent = (RelativeLayout) rowView.
				findViewById(R.id.rlRowContent);
		rlRowContent.setBackgroundResource(R.drawable.bg_row_content);
		TextView tvName = (TextView) rowView.
				findViewById(R.id.tvName);
		if (myObj.getName()!=null && !myObj.getName().isEmpty()) {
			tvName.setText(Html.fromHtml(myObj.getName()));
		}else {
			tvName.setText("");
		}
		
		TextView tvDescription = (TextView) rowView.
				findViewById(R.id.tvDescription);
		if(myObj.getDescription()!=null && !myObj.getDescription().isEmpty()) {
			tvDescription.setText(Html.fromHtml(myObj.getDescription()));
		}else {
			tvDescription.setText("");
		}
		
		// Only the POI branch uses this location, and that branch needs it to be non-null.
		Location currentLocation = ARData.getCurrentLocation(); 
		
		TextView tvDistance = (TextView) rowView.
				findViewById(R.id.tvDistance);
		if (myObj.getContentType().toContentType() == Constants.ContentType.POI.toContentType()) {
			// The #.## pattern keeps at most two decimals and drops trailing zeros: 3.14159
			// becomes 3.14 and 2.0 becomes 2, so the text reads 2 Km.
			DecimalFormat df = new DecimalFormat("#.##");
			String dist = df.format(Utility.Distance(currentLocation.getLatitude(), currentLocation.getLongitude(), 
					myObj.getLatLng().latitude, myObj.getLatLng().longitude, 'K'));
			tvDistance.setText(dist + " Km");
		}else {
			tvDistance.setText(Html.fromHtml(myObj.getFormattedData()));
		}		
		
		ImageView ivImageIcon = (ImageView) rowView.
				findViewById(R.id.ivImageIcon);
		 
		// Dictionary.get returns an Integer that is unboxed into int, so an icon code with no
		// entry throws NullPointerException; the item's icon must also be non-null.
		int res = iconDictionary.get(myObj.getIcon().toIcon());
		ivImageIcon.setBackgroundResource(res);
		return rowView;
	}
}
