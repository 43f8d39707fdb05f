/*
 * Shows the photos in ThaiExhibitionApp.galleryList in a swipeable ViewPager, opened at the index
 * passed as the "currentItem" string extra, and any click on the registered button goes back.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.beltetia.thaiexhibition.adapter.ViewPagerAdapter;

public class GalleryViewPagerActivity extends Activity implements View.OnClickListener{
	
	private ViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;
	private Button navRefresh;
	private String currentItem;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_touch);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Must precede setupWidget, which parses currentItem.
		getIntentsValue();
		
		initWidget();
		setupWidget();
	}
	private void initWidget(){
		navRefresh = (Button)findViewById(R.id.navRefresh);		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
	}
	
	private void setupWidget(){
		navRefresh.setOnClickListener(this);
		viewPagerAdapter = new ViewPagerAdapter(GalleryViewPagerActivity.this, ThaiExhibitionApp.galleryList);
		viewPager.setAdapter(viewPagerAdapter);
		// Integer.parseInt throws NumberFormatException if the extra is absent or not a number;
		// "3" opens the fourth photo.
		viewPager.setCurrentItem(Integer.parseInt(currentItem));
	}
	
	private void getIntentsValue(){
		currentItem = getIntent().getStringExtra("currentItem");
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only navRefresh is registered, so every click here means back.
		onBackPressed();
	}
	

}
