/*
 * Supplies one ViewPager page per list entry, each showing the image whose address is under the
 * "PIC" key. instantiateItem inflates a page, starts an asynchronous load whose listener shows a
 * spinner while loading and hides it on completion or failure, adds the page to the pager and
 * returns the page view itself as the page key. destroyItem removes that same view, and
 * isViewFromObject matches on it. saveState returns null and restoreState ignores its input, so no
 * adapter state survives a save and restore.
 */
package com.beltetia.thaiexhibition.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPagerAdapter extends PagerAdapter
{
	Context context;
	ViewPager mPager;
	Activity activity;
	private LayoutInflater mLayoutInflater;
	private ArrayList<HashMap<String, String>> galleryList;
	private ImageLoader imgLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private AQuery aq;
	
	/**
	 * Configures the shared ImageLoader singleton and builds display options under which loaded
	 * images are cached on disc, scaled down to the view's exact size, held as RGB_565 and faded
	 * in.
	 */
	public ViewPagerAdapter(Activity act, ArrayList<HashMap<String, String>> list)
	{
		this.activity = act;
		this.mPager = new ViewPager(activity);
		this.galleryList = list;
		mLayoutInflater = LayoutInflater.from(activity);
	
		//initialize ImageLoader
		imgLoader.init(ImageLoaderConfiguration.createDefault(act.getApplicationContext()));
		
		//initialize aQuery
		aq = new AQuery(act.getApplicationContext());
		
		//initialize image option
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(com.beltetia.thaiexhibition.R.drawable.ico_blank) //shown when the image url is empty
			.resetViewBeforeLoading(false)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300)) //fade in over 300 ms
			.build();
	}
		
	@Override
	public int getCount()
	{
		// The page count follows the list size at call time; after the list changes, the pager
		// must be told through notifyDataSetChanged.
		return galleryList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Holds because instantiateItem returns the inflated page view as its key, so key and page
		// view are the same object.
		return view.equals(object);
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState()
	{
		// Returning null means the pager stores no adapter state, matching the empty restoreState.
		return null;
	}

	@Override
	public void startUpdate(View container) {}

	@Override
	public Object instantiateItem(View collection, int position)
	{
		// Inflated without a parent; the pager becomes its parent through the addView call below.
		View imageLayout = mLayoutInflater.inflate(com.beltetia.thaiexhibition.R.layout.custom_image_pager, null);
		final ImageView imageView = (ImageView) imageLayout.findViewById(com.beltetia.thaiexhibition.R.id.imgPager);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(com.beltetia.thaiexhibition.R.id.Loading);
			// The listener captures this page's own spinner, so each page's callbacks toggle only
			// its own progress bar.
			imgLoader.displayImage(galleryList.get(position).get("PIC"), imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Each listed failure type picks the message shown in the toast; a type not
					// listed would leave it null.
					String message = null;
					switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
					}
					Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					// Failure and completion both hide the spinner that onLoadingStarted showed.
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
		
		((ViewPager) collection).addView(imageLayout,0);
		
		return imageLayout;
	}
	
	/**
	 * Removes the view that instantiateItem added, using the key passed back, which is that same
	 * view.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((View) view);
	}

}
