/*
 * Binds a list of string maps to promotion rows for a ListView. The constructor reads the
 * "viewPage" value once, and getView branches on it for every row to pick one of two row layouts
 * and one of two key sets. Each newly inflated row gets a ViewHolder stored as its tag, so
 * recycled rows skip the findViewById lookups. Cover images go through the shared ImageLoader
 * singleton, which the constructor configures before any row is drawn.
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
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionListAdapter extends BaseAdapter
{
	private LayoutInflater mLayoutInflater;
	private ArrayList<HashMap<String, String>> arrayPromotion = new ArrayList<HashMap<String, String>>();
	private Activity act;
	private String showView;
	/**
	 * Scratch values for the row being bound; getView overwrites them on each call, so they only
	 * hold the last row drawn.
	 */
	private String image, name, title, place, date;
	private ImageLoader imgLoader = ImageLoader.getInstance();
	Utils utils;
	private DisplayImageOptions options;
	
	public PromotionListAdapter(Activity act, ArrayList<HashMap<String, String>> list)
	{
		this.act = act;
		this.arrayPromotion = list;
		mLayoutInflater = LayoutInflater.from(this.act);
		// Every row is drawn in the same mode as row 0; an empty list draws no row.
		showView = arrayPromotion.isEmpty() ? null : arrayPromotion.get(0).get("viewPage");
		// Configures the process-wide loader singleton with default settings; the displayImage
		// call in getView depends on this having run first.
		imgLoader.init(ImageLoaderConfiguration.createDefault(act.getApplicationContext()));
		utils = new Utils();
		// The stub drawable fills the cover while the download runs; RGB_565 stores 2 bytes per
		// pixel instead of the 4 of ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder().showStubImage(com.beltetia.thaiexhibition.R.drawable.ico_blank)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	@Override
	public int getCount()
	{
		return arrayPromotion.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the row map; callers that need the data must index the
		// list they passed in.
		return position;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder Holder;
		// showView is fixed for the adapter's life, so a recycled convertView always comes from
		// this same branch and its tag is a holder for the matching layout.
		if (showView.equals("nearLocation"))
		{
			if (convertView == null)
			{
				Holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(com.beltetia.thaiexhibition.R.layout.custom_promotion_th, null);
				
				Holder.txtPromotion = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtPromotion);
				Holder.txtSubject = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtSubject);
				Holder.txtDate = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtDate);
				Holder.txtPlace = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtPlace);
				
				Holder.prCover = (ImageView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.prCover);
			
				convertView.setTag(Holder);
			}else
			{
				Holder = (ViewHolder) convertView.getTag();
			}
			
			// Rows in this mode must hold these four keys, since each value is dereferenced;
			// txtSubject is not set here and keeps whatever the layout shows.
			image = arrayPromotion.get(position).get("thpromotion_IMAGE").toString();
			title = arrayPromotion.get(position).get("thpromotion_NAME").toString();
			date = arrayPromotion.get(position).get("startToExpire").toString();
			place = arrayPromotion.get(position).get("Location").toString();
						
		}else
		{			
			if (convertView == null)
			{
				Holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(com.beltetia.thaiexhibition.R.layout.custom_promotion_listview, null);
				
				Holder.txtPromotion = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtPromotion);
				Holder.txtSubject = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtSubject);
				Holder.txtDate = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtDate);
				Holder.txtPlace = (TextView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.txtPlace);
				Holder.prCover = (ImageView) convertView.findViewById(com.beltetia.thaiexhibition.R.id.prCover);
			
				convertView.setTag(Holder);
			}else
			{
				Holder = (ViewHolder) convertView.getTag();
			}
			
			// This mode reads a different key set, adding EXHIBITION_NAME for the subject line and
			// taking DIRECTORY_NAME as the place.
			image = arrayPromotion.get(position).get("EXPRO_PIC").toString();
			title = arrayPromotion.get(position).get("EXPRO_TITLE").toString();
			name = arrayPromotion.get(position).get("EXHIBITION_NAME").toString();
			date = arrayPromotion.get(position).get("startToExpire").toString();
			place = arrayPromotion.get(position).get("DIRECTORY_NAME").toString();
			
			Holder.txtSubject.setText(name);
		}
		
		
		// displayImage loads in the background, so only exceptions it throws at call time reach
		// this catch, which swaps in a system placeholder icon.
		try
		{
			imgLoader.displayImage(image, Holder.prCover, options);
		}catch(Exception e)
		{
			Holder.prCover.setImageResource(android.R.drawable.ic_menu_report_image);
		}

		Holder.txtPromotion.setText(title);
		Holder.txtDate.setText(date);
		Holder.txtPlace.setText(place);
		
		return convertView;
	}
	
	/**
	 * Holds the looked-up child views of one inflated row, so rebinding a recycled row needs no
	 * findViewById calls.
	 */
	static class ViewHolder {
		ImageView prCover;
		TextView txtPromotion;
		TextView txtSubject;
		TextView txtDate;
		TextView txtPlace;
	}

}
