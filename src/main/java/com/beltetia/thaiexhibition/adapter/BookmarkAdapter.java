/*
 * Shows bookmarked exhibitions as rows with a cover, name, date range, place and a remove button,
 * bound from string maps through a cached ViewHolder. A remove click deletes the favorite by its
 * "_ID" through DB_Favorite, drops the entry from the caller's own list, refreshes the rows and,
 * once the list is empty, sets the edit button's text to "Edit".
 */
package com.beltetia.thaiexhibition.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.db.DB_Favorite;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Replaced in the constructor by the caller's list object, so removals made below change that
	 * list too.
	 */
	private ArrayList<HashMap<String, String>> arrayExhibition = new ArrayList<HashMap<String, String>>();
	private DB_Favorite myFavorite;
	private Button nav_Edit;

	private LayoutInflater mLayoutInflater;

	private ImageLoader imgLoader=ImageLoader.getInstance();
	  private DisplayImageOptions options;
	
	Utils utils;

	public BookmarkAdapter(Activity act, ArrayList<HashMap<String, String>> arrData, Button btn_Edit) {
		this.activity = act;
		arrayExhibition = arrData;
		this.nav_Edit = btn_Edit;
		mLayoutInflater = LayoutInflater.from(this.activity);
		imgLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
		utils = new Utils();
		myFavorite = new DB_Favorite(activity.getApplicationContext());
		// ico_blank shows while an image loads; RGB_565 uses two bytes per pixel instead of four,
		// so a 400x300 cover takes 240,000 bytes rather than 480,000.
		options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.ico_blank)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;
		// With no row to recycle, one is inflated and its views are cached in a ViewHolder tag;
		// recycled rows reuse the tag and skip findViewById.
		if (convertView == null) {
			Holder = new ViewHolder();

			convertView = mLayoutInflater.inflate(R.layout.custom_exhibition_listview, null);

			// Locate the TextViews in the row layout
			Holder.txtSubject = (TextView) convertView.findViewById(R.id.txtSubject);
			Holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			Holder.txtPlace = (TextView) convertView.findViewById(R.id.txtPlace);

			// Locate the ImageView in the row layout
			Holder.exCover = (ImageView) convertView.findViewById(R.id.exCover);

			Holder.btnRemove = (Button) convertView.findViewById(R.id.btnRemove);
			convertView.setTag(Holder);

		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		// Capture position and set to the TextViews
		try {
		    imgLoader.displayImage(arrayExhibition.get(position).get("ImagePath"), Holder.exCover,options);
		} catch (Exception e) {
			Holder.exCover.setImageResource(android.R.drawable.ic_menu_report_image);
		}
 		// EXHIBITION_NAME, EXHIBITION_TIME_BETWEEN and DIRECTORY_NAME must be present; a missing
 		// key makes toString throw outside the try block.
 		Holder.txtSubject.setText(arrayExhibition.get(position).get("EXHIBITION_NAME").toString());

 		Holder.txtDate.setText(arrayExhibition.get(position).get("EXHIBITION_TIME_BETWEEN").toString());
		Holder.txtPlace.setText(arrayExhibition.get(position).get("DIRECTORY_NAME").toString());

		// The listener is replaced on every bind, so a recycled button acts on the position it was
		// last bound to.
		Holder.btnRemove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// parseInt throws NumberFormatException if "_ID" is not a plain integer, before
				// anything is deleted or removed.
				int item = Integer.parseInt(arrayExhibition.get(position).get("_ID"));
				myFavorite.deleteFavorite(item);
				arrayExhibition.remove(position);
				notifyDataSetChanged();
				if (arrayExhibition.size() == 0) {
					nav_Edit.setText("Edit");
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
		ImageView exCover;
		Button btnRemove;
	}
}
