/*
 * Lists nearby places by name, one text row per map, reusing the custom_calendar_listview layout
 * and its txtSubjectCalendar field. Rows are recycled through a ViewHolder tag, and the list
 * passed to the constructor is the one read by getCount and getView.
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

public class NearMyLocationAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<HashMap<String, String>> nearMyList;

	// For manage loading image...
	ImageLoaders imgLoader;
	private LayoutInflater mLayoutInflater;

	Utils utils;

	public NearMyLocationAdapter(Activity a, ArrayList<HashMap<String, String>> l) {
		this.act = a;
		nearMyList = l;
		mLayoutInflater = LayoutInflater.from(this.act);
		imgLoader = new ImageLoaders(act.getApplicationContext());
		utils = new Utils();
	}

	public int getCount() {
		return nearMyList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	/**
	 * The row id is simply the index, so ids follow list order rather than any stored record id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;
		if (convertView == null) {
			Holder = new ViewHolder();

			convertView = mLayoutInflater.inflate(R.layout.custom_calendar_listview, null);

			// Locate the TextViews in the row layout
			Holder.txtSubject = (TextView) convertView.findViewById(R.id.txtSubjectCalendar);

			convertView.setTag(Holder);

		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		// Capture position and set to the TextViews
		Holder.txtSubject.setText(nearMyList.get(position).get("DIRECTORY_NAME").toString());


		return convertView;
	}

	static class ViewHolder {
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
		ImageView exCover;
	}
}
