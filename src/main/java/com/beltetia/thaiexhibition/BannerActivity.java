/*
 * Shows a startup banner. onCreate logs the display density and size, then starts a BannerTask
 * whose callback decides what gets wired. On success the downloaded list goes into the static
 * ThaiExhibitionApp.bannerList, AQuery loads the first entry's image into the ImageView, and
 * tapping the image opens that entry's link. On failure only Skip responds. Skip opens
 * menuActivity and finishes this screen. Widgets are looked up only inside the callback, so
 * onClick relies on initWidget having run first.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.task.BannerTask;
import com.beltetia.thaiexhibition.task.BannerTask.OnDownloadFileTaskComplete;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Splash screen that fetches banner data and shows the first entry; the widgets are wired up once
 * the download reports back, and on failure Skip alone.
 */
public class BannerActivity extends Activity implements OnClickListener, OnDownloadFileTaskComplete {

	private Button btnSkip;
	private ImageView webView;
	private String url = "http://ads-host.example/Apps/ads/open-ads.php";
	private String TAG= "ScreenSize";
	Tracker tracker;
	AQuery aq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		checkDevice();
		// The task reports back through onDownloadFileComplete. Until then btnSkip and webView are
		// null and no click listeners are set.
		new BannerTask(this).execute();
	}

	private void initWidget() {

		btnSkip = (Button) findViewById(R.id.btnSkip);
		webView = (ImageView) findViewById(R.id.webViewBannner);

		aq = new  AQuery(this);
	}

	private void setupWidget() {

		btnSkip.setOnClickListener(this);

		// Only entry 0 is used, so bannerList must hold at least one map with an "ads_img" key.
		// AQuery fetches that image URL into the view.
		aq.id(webView).image(ThaiExhibitionApp.bannerList.get(0).get("ads_img"));
		
		webView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Matches by reference against the view objects found in initWidget.
		if (v == btnSkip) {
			Intent i = new Intent(this, menuActivity.class);
			startActivity(i);
			// finish() drops the banner from the back stack, so Back from the menu does not return
			// here.
			finish();
			overridePendingTransition(R.anim.slide_in_right,	R.anim.slide_out_left);
		} else if (v == webView) {
			// Uses the link from the same first entry whose image is shown. ACTION_VIEW passes the
			// URI to whichever app handles it.
			String url = ThaiExhibitionApp.bannerList.get(0).get("ads_link");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void checkDevice(){
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int dpiClassification = dm.densityDpi;

		Log.i(TAG, "dpiClassification : "+dpiClassification);
		
		// Only logs. A density outside these four cases adds no line here.
		switch( dpiClassification ) {
		// ldpi	
		case DisplayMetrics.DENSITY_LOW:
			Log.i(TAG, "DisplayMetrics.DENSITY_LOW : " + DisplayMetrics.DENSITY_LOW);
			break;
		// mdpi	
		case DisplayMetrics.DENSITY_MEDIUM:
			Log.i(TAG, "DisplayMetrics.DENSITY_MEDIUM : " + DisplayMetrics.DENSITY_MEDIUM);
			break;
			// hdpi
		case DisplayMetrics.DENSITY_HIGH:
			Log.i(TAG, "DisplayMetrics.DENSITY_HIGH : " + DisplayMetrics.DENSITY_HIGH);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			Log.i(TAG, "DisplayMetrics.DENSITY_XHIGH : " + DisplayMetrics.DENSITY_XHIGH);
			break;
		}
		Log.i(TAG, "dm.xdpi : "+dm.xdpi);
		Log.i(TAG, "dm.ydpi : "+dm.ydpi);
		Log.i(TAG, "dm.widthPixels : "+dm.widthPixels);
		Log.i(TAG, "dm.heightPixels; : "+dm.heightPixels);

	}

	@Override
	public void onDownloadFileComplete(boolean result, ArrayList<HashMap<String, String>> bannerList) {
		if (result) {			
			// Kept in the app-wide static so setupWidget and the click handler read the list from
			// there.
			ThaiExhibitionApp.bannerList = bannerList;
			this.initWidget();
			this.setupWidget();
		} else {
			// initWidget still runs so btnSkip exists. webView gets neither an image nor a
			// listener.
			this.initWidget();
			btnSkip.setOnClickListener(this);
		}
	}
	
}
