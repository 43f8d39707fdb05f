/*
 * Fills exhibition rows (cover, subject, date, place) from string maps keyed exCover, exSubject,
 * exDate and exPlace, in the same row layout the bookmark list uses but without a remove button.
 * getView inflates a row only when there is none to recycle, caches its views in a ViewHolder,
 * then starts the image load through the ImageLoaders instance and binds the text.
 */
package com.beltetia.thaiexhibition.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.utilities.ImageLoaders;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarListViewAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<HashMap<String, String>> arrayExhibition = new ArrayList<HashMap<String, String>>();

	// For manage loading image...
	ImageLoaders imgLoader;
	private LayoutInflater mLayoutInflater;

	Utils utils;

	public CalendarListViewAdapter(Activity a, ArrayList<HashMap<String, String>> l) {
		this.act = a;
		arrayExhibition = l;
		mLayoutInflater = LayoutInflater.from(this.act);
		imgLoader = new ImageLoaders(act.getApplicationContext());
		utils = new Utils();
	}

	public int getCount() {
		return arrayExhibition.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Prints each requested position to standard output.
		System.out.println(position);
		final ViewHolder Holder;
		if (convertView == null) {
			Holder = new ViewHolder();

			convertView = mLayoutInflater.inflate(R.layout.custom_exhibition_listview, null);

			// Locate the TextViews in the row layout
			Holder.txtSubject = (TextView) convertView.findViewById(R.id.txtSubject);
			Holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			Holder.txtPlace = (TextView) convertView.findViewById(R.id.txtPlace);

			// Locate the ImageView in the row layout
			Holder.exCover = (ImageView) convertView.findViewById(R.id.exCover);

			convertView.setTag(Holder);

		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		// Capture position and set to the TextViews
		try {
			// The report-image icon is passed to DisplayImage and is also set directly if the call
			// throws.
			imgLoader.DisplayImage(arrayExhibition.get(position).get("exCover"), android.R.drawable.ic_menu_report_image, Holder.exCover);
		} catch (Exception e) {
			Holder.exCover.setImageResource(android.R.drawable.ic_menu_report_image);
		}
		
		// These three keys must be present; a missing one makes toString throw
		// NullPointerException outside the try block.
		Holder.txtSubject.setText(arrayExhibition.get(position).get("exSubject").toString());
		Holder.txtDate.setText(arrayExhibition.get(position).get("exDate").toString());
		Holder.txtPlace.setText(arrayExhibition.get(position).get("exPlace").toString());



		return convertView;
	}

	static class ViewHolder {
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
		ImageView exCover;
	}
}
