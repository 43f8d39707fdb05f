/*
 * Adapts a list of string maps into single-line rows in the custom_calendar_listview layout, each
 * showing the entry's EXHIBITION_NAME. The constructor keeps the caller's list as is, and getView
 * reuses recycled rows through a ViewHolder tag so each new row needs only one view lookup.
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

public class CalendarListAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<HashMap<String, String>> calendarListFromDateSelect;

	// For manage loading image...
	ImageLoaders imgLoader;
	private LayoutInflater mLayoutInflater;

	Utils utils;

	public CalendarListAdapter(Activity a, ArrayList<HashMap<String, String>> l) {
		this.act = a;
		calendarListFromDateSelect = l;
		mLayoutInflater = LayoutInflater.from(this.act);
		imgLoader = new ImageLoaders(act.getApplicationContext());
		utils = new Utils();
	}

	public int getCount() {
		return calendarListFromDateSelect.size();
	}

	/**
	 * Returns the row index itself rather than the map; callers must look the entry up in their
	 * own list.
	 */
	public Object getItem(int position) {
		return position;
	}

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
		Holder.txtSubject.setText(calendarListFromDateSelect.get(position).get("EXHIBITION_NAME").toString());


		return convertView;
	}

	static class ViewHolder {
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
		ImageView exCover;
	}
}
