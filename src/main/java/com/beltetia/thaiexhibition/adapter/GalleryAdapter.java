/*
 * Lists gallery topics as rows in custom_gallery_listview, each with a cover image from the
 * entry's "ImagePath" and its TOPIC_NAME as text. The constructor initialises the shared image
 * loader and builds display options; getView recycles rows through a ViewHolder tag and then binds
 * image and text.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<HashMap<String, String>> galleryList;

	// For manage loading image...
	private ImageLoader imgLoader=ImageLoader.getInstance();
	  private DisplayImageOptions options;
	private LayoutInflater mLayoutInflater;
	

	Utils utils;

	public GalleryAdapter(Activity a, ArrayList<HashMap<String, String>> l) {
		this.act = a;
		this.galleryList = l;
		mLayoutInflater = LayoutInflater.from(this.act);
		// ImageLoader.getInstance() returns a single shared loader, so this init applies to the
		// same instance the other adapters initialise.
		imgLoader.init(ImageLoaderConfiguration.createDefault(act.getApplicationContext()));
		utils = new Utils();
		
		
		// ico_blank shows while loading, and RGB_565 halves bitmap memory against ARGB_8888:
		// 100x100 pixels take 20,000 bytes instead of 40,000.
		options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.ico_blank)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}

	public int getCount() {
		return galleryList.size();
	}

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

			convertView = mLayoutInflater.inflate(R.layout.custom_gallery_listview, null);

			// Locate the TextViews in the row layout
			Holder.txtSubject = (TextView) convertView.findViewById(R.id.txtSubject);

			// Locate the ImageView in the row layout
			Holder.gaCover = (ImageView) convertView.findViewById(R.id.gaCover);

			convertView.setTag(Holder);

		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		try {
		    // A missing "ImagePath" makes toString throw inside the try, so that row shows
		    // ico_blank instead of an image.
		    imgLoader.displayImage(galleryList.get(position).get("ImagePath").toString(), Holder.gaCover,options);
		} catch (Exception e) {
		    Holder.gaCover.setImageResource(R.drawable.ico_blank);
		}
		
		// TOPIC_NAME is read outside the try, so every entry must contain it or getView throws.
		Holder.txtSubject.setText(galleryList.get(position).get("TOPIC_NAME").toString());

		return convertView;
	}

	static class ViewHolder {
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
		ImageView gaCover;
	}
}
