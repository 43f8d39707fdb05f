/*
 * Shows promotion rows in one of two layouts chosen by the mode string given to the constructor:
 * "ProEX" rows carry a promotion count, exhibition name, date range, place and cover, while any
 * other mode shows a promotion name, date range, place and image. Both modes share one ViewHolder
 * class and the shared image loader with the ico_blank stub and RGB_565 options. Because the mode
 * is fixed per adapter, every recycled row comes from the layout that mode inflates.
 */
package com.beltetia.thaiexhibition.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<HashMap<String, String>> arrayPromotion = new ArrayList<HashMap<String, String>>();
	/**
	 * Set only in the constructor; it must not be null, since getView calls equals on it for every
	 * row.
	 */
	private String showView;
	private AQuery aq;

	// For manage loading image...
	private ImageLoader imgLoader=ImageLoader.getInstance();
	  private DisplayImageOptions options;
	private LayoutInflater mLayoutInflater;

	Utils utils;

	public PromotionAdapter(Activity a, ArrayList<HashMap<String, String>> l, String sView) {
		this.act = a;
		arrayPromotion = l;
		showView = sView;
		mLayoutInflater = LayoutInflater.from(this.act);
		aq = new AQuery(this.act);
		imgLoader.init(ImageLoaderConfiguration.createDefault(act.getApplicationContext()));
		utils = new Utils();
		
		
		 options = new DisplayImageOptions.Builder()
         .showStubImage(R.drawable.ico_blank)
         .bitmapConfig(Bitmap.Config.RGB_565)
         .build();
	}

	public int getCount() {
		return arrayPromotion.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Only the exact, case-sensitive string "ProEX" selects the exhibition layout; "proex" or
		// any other value falls to the second branch.
		if (showView.equals("ProEX")) {

			final ViewHolder Holder;
			if (convertView == null) {
				Holder = new ViewHolder();

				convertView = mLayoutInflater.inflate(R.layout.custom_promotion_listview, null);

				// Locate the TextViews in the row layout
				Holder.txtPromotion = (TextView) convertView.findViewById(R.id.txtPromotion);
				Holder.txtSubject = (TextView) convertView.findViewById(R.id.txtSubject);
				Holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
				Holder.txtPlace = (TextView) convertView.findViewById(R.id.txtPlace);

				// Locate the ImageView in the row layout
				Holder.prCover = (ImageView) convertView.findViewById(R.id.prCover);

				convertView.setTag(Holder);

			} else {
				Holder = (ViewHolder) convertView.getTag();
			}

			try
			{
			    // The load is started first, then the same value is checked: one that is empty,
			    // equals a fixed marker or does not begin with "http" sets ico_blank, so
			    // "img/a.jpg" gets the blank icon while an "https" address passes.
			    imgLoader.displayImage(arrayPromotion.get(position).get("EXHIBITION_PIC").toString(), Holder.prCover,options);
				
				String URL_IMAGE = arrayPromotion.get(position).get("EXHIBITION_PIC").toString();
				if ((URL_IMAGE.equals("fales")) || !(URL_IMAGE.startsWith("http")) || (URL_IMAGE.equals("")) || (URL_IMAGE.equals(null))) {
					
					Holder.prCover.setImageResource(R.drawable.ico_blank);
				}
			} catch (Exception e) {
				Holder.prCover.setImageResource(android.R.drawable.ic_menu_report_image);	
			}
 			// Appends a space and a fixed Unicode-escaped label to the count, so a count of "3" is
 			// shown as 3 followed by that label.
 			Holder.txtPromotion.setText(arrayPromotion.get(position).get("count").toString() + " \u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19");
			Holder.txtSubject.setText(arrayPromotion.get(position).get("EXHIBITION_NAME").toString());
			Holder.txtDate.setText(arrayPromotion.get(position).get("startToExpire").toString());
			Holder.txtPlace.setText(arrayPromotion.get(position).get("DIRECTORY_NAME").toString());
		} else {

			final ViewHolder Holder;
			if (convertView == null) {
				Holder = new ViewHolder();

				// This layout has no txtSubject, so Holder.txtSubject stays null in this mode and
				// is never set.
				convertView = mLayoutInflater.inflate(R.layout.custom_promotion_th, null);

				// Locate the TextViews in the row layout
				Holder.txtPromotion = (TextView) convertView.findViewById(R.id.txtPromotion);
				Holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
				Holder.txtPlace = (TextView) convertView.findViewById(R.id.txtPlace);

				// Locate the ImageView in the row layout
				Holder.prCover = (ImageView) convertView.findViewById(R.id.prCover);

				convertView.setTag(Holder);

			} else {
				Holder = (ViewHolder) convertView.getTag();
			}

			try {
                // A missing "thpromotion_IMAGE" throws inside the try and falls back to the
                // report-image icon.
                imgLoader.displayImage(arrayPromotion.get(position).get("thpromotion_IMAGE").toString(), Holder.prCover, options);
			} catch (Exception e) {
				Holder.prCover.setImageResource(android.R.drawable.ic_menu_report_image);

			}
			// thpromotion_NAME, startToExpire and DIRECTORY_NAME must all be present; a missing
			// one throws outside the try block.
			Holder.txtPromotion.setText(arrayPromotion.get(position).get("thpromotion_NAME").toString());
			Holder.txtDate.setText(arrayPromotion.get(position).get("startToExpire").toString());
			Holder.txtPlace.setText(arrayPromotion.get(position).get("DIRECTORY_NAME").toString());

		}

		return convertView;
	}

	static class ViewHolder {
		TextView txtPromotion;
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
		ImageView prCover;
	}

}
