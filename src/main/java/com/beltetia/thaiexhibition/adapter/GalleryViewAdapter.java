/*
 * Feeds a grid of gallery pictures: each cell is an ImageView from custom_gallery_gridview loaded
 * from the entry's "PIC" value, with no text. Cells are recycled through a ViewHolder tag, and
 * images go through the shared image loader with the ico_blank stub and RGB_565 options built in
 * the constructor.
 */
package com.beltetia.thaiexhibition.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

 public class GalleryViewAdapter extends BaseAdapter {
	  
	 	private Activity act;
		private ArrayList<HashMap<String, String>> galleryList;
	 
		// For manage loading image...
		private ImageLoader imgLoader=ImageLoader.getInstance();
		  private DisplayImageOptions options;
		private LayoutInflater mLayoutInflater;

		Utils utils;

		public GalleryViewAdapter(Activity a, ArrayList<HashMap<String, String>> l) {
			this.act = a;
			this.galleryList = l;
			mLayoutInflater = LayoutInflater.from(this.act);
			imgLoader.init(ImageLoaderConfiguration.createDefault(act.getApplicationContext()));
			utils = new Utils();
			
			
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
			// Prints each requested position to standard output.
			System.out.println(position);
			final ViewHolder Holder;
			// Inflates a new cell only when the grid offers none to reuse; otherwise the cached
			// ImageView comes from the tag.
			if (convertView == null) {
				Holder = new ViewHolder();

				convertView = mLayoutInflater.inflate(R.layout.custom_gallery_gridview, null);

				// Locate the ImageView in the grid cell layout
				Holder.imgGrid = (ImageView) convertView.findViewById(R.id.imgGrid);

				convertView.setTag(Holder);

			} else {
				Holder = (ViewHolder) convertView.getTag();
			}

			try {
                // A null "PIC" value is passed straight to the loader; only an exception thrown
                // here leads to the ico_blank fallback.
                imgLoader.displayImage(galleryList.get(position).get("PIC"), Holder.imgGrid,options);
			} catch (Exception e) {
                Holder.imgGrid.setImageResource(R.drawable.ico_blank);
			}



			return convertView;
		}

		static class ViewHolder {
			ImageView imgGrid;
		}
}
