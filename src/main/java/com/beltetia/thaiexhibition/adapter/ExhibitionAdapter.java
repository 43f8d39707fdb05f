/*
 * Feeds the sticky-header list with exhibition rows, each a map of text fields read by key.
 * getView binds a row's name, date range, place and cover image into a recycled row layout.
 * getHeaderView and getHeaderId turn the row's "Category" into its header. The list starts a new
 * header wherever the header id changes between neighbouring rows.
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

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Exhibition rows under one sticky header per "Category" (Today or Upcoming Exhibition); rows of
 * one category must follow each other.
 */
public class ExhibitionAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private ArrayList<HashMap<String, String>> arrayExhibition;
	private LayoutInflater mLayoutInflater;
	private ImageLoaders imgLoader;

	public ExhibitionAdapter(Activity act, ArrayList<HashMap<String, String>> arrData) {
		arrayExhibition = arrData;
		mLayoutInflater = LayoutInflater.from(act);
		imgLoader = new ImageLoaders(act.getApplicationContext());
	}

	public int getCount() {
		return arrayExhibition.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder;
		// A view is inflated once and its child views are cached in the tag. A recycled view
		// reuses that holder, so every field below must be set again for each row.
		if (convertView == null) {
			Holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.custom_exhibition_listview, null);
			Holder.txtSubject = (TextView) convertView.findViewById(R.id.txtSubject);
			Holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			Holder.txtPlace = (TextView) convertView.findViewById(R.id.txtPlace);
			Holder.exCover = (ImageView) convertView.findViewById(R.id.exCover);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> row = arrayExhibition.get(position);
		// The blank icon shows until the image at ImagePath arrives, which also replaces a
		// recycled row's old cover.
		imgLoader.DisplayImage(row.get("ImagePath"), R.drawable.ico_blank, Holder.exCover);
		Holder.txtSubject.setText(row.get("EXHIBITION_NAME"));
		Holder.txtDate.setText(row.get("EXHIBITION_TIME_BETWEEN"));
		Holder.txtPlace.setText(row.get("DIRECTORY_NAME"));
		return convertView;
	}

	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.header, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text1)).setText(arrayExhibition.get(position).get("Category"));
		return convertView;
	}

	public long getHeaderId(int position) {
		// Rows with the same Category text get the same id and share one header, e.g. all "Today
		// Exhibition" rows.
		return arrayExhibition.get(position).get("Category").hashCode();
	}

	static class ViewHolder {
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
		ImageView exCover;
	}
}
