/*
 * Shows one promotion's details, built from Intent extras written by the screen that opened it.
 * setValue reads the "Activity" extra. "ProTH" and "nearLocation" take the thpromotion_* keys,
 * while "ProEX" takes the EXPRO_* keys plus EXHIBITION_NAME. onCreate then chooses the exhibition
 * layout only for "ProEX" and the TH layout otherwise. It binds the stored strings to the text
 * views and loads the cover URL into a WebView. A click on the cancel button or Back finishes the
 * screen with a slide-out transition.
 */
package com.beltetia.thaiexhibition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

@SuppressLint("NewApi")
public class PromotionDetailActivity extends Activity implements View.OnClickListener{
	private TextView txtTitle, txtSubject, txtDate, txtPlace, txtDetail;
	private WebView mWebView;
	private Button nav_cancel;
	private AQuery aq;
	/**
	 * ImageLoader is a shared singleton, configured in setupImageLoader during onCreate.
	 */
	private ImageLoader imgLoader = ImageLoader.getInstance();
	private Intent i;
	private String title,subject,date,place,detail,cover,activity;
	
	private Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setStrictMode();
		try {
			setAnalytics();
		} catch (Exception e) {
		}
		// setValue must run before the layout branch, because it is what assigns the activity
		// field the branch tests.
		setValue();
		setupImageLoader();
		if(this.activity.equals("ProEX")){
			setContentView(R.layout.activity_promotion_detail_exhibition);
			initWidgetEX();
			setupWidgetEX();
		}else{
			setContentView(R.layout.activity_promotion_detail_th);
			initWidgetTH();
			setupWidgetTH();
		}
	}
	
	
	void setAnalytics(){
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			EasyTracker.getTracker().trackEvent("AdultAbxActivity Clicks", "Comments Click", "", 0L);
		} catch (Exception e) {
		}
	}
	
	private void setStrictMode(){
		// On API levels above 9, permitAll lifts every thread-policy check on the calling main
		// thread, so blocking disk or network work there is not rejected.
		if (Build.VERSION.SDK_INT > 9) {
	    	StrictMode.ThreadPolicy policy =  new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    	StrictMode.setThreadPolicy(policy);
		}
	}
	
	private void setupImageLoader(){
		// createDefault builds the stock ImageLoader configuration from the application context.
		imgLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}
	
	private void setValue(){
		aq						= new AQuery(getApplicationContext());
		i						= getIntent();
		// "nearLocation" shares the "ProTH" keys, so callers from either screen must supply the
		// thpromotion_* extras and startToExpire.
		if(i.getStringExtra("Activity").equals("ProTH")||i.getStringExtra("Activity").equals("nearLocation")){
			activity			= i.getStringExtra("Activity").toString();
			title				= i.getStringExtra("thpromotion_NAME").toString();
			date				= i.getStringExtra("startToExpire").toString();
			// DIRECTORY_NAME may be missing in this branch. toString on the null extra throws, the
			// catch swallows it, and place stays null.
			try {
				place				= i.getStringExtra("DIRECTORY_NAME").toString();
			} catch (Exception e) {
			}
			detail				= i.getStringExtra("thpromotion_DETAIL").toString();
			cover				= i.getStringExtra("thpromotion_IMAGE").toString();
		}else if(i.getStringExtra("Activity").equals("ProEX")){
			activity			= i.getStringExtra("Activity").toString();
			title				= i.getStringExtra("EXPRO_TITLE").toString();
			subject				= i.getStringExtra("EXHIBITION_NAME").toString();
			date				= i.getStringExtra("startToExpire").toString();
			place				= i.getStringExtra("DIRECTORY_NAME").toString();
			detail				= i.getStringExtra("EXPRO_DETAIL").toString();
			cover				= i.getStringExtra("EXPRO_PIC").toString();
		}
		
	}
	
	private void image_zoom(){
		// A fully transparent background lets the layout show around the image while the cover URL
		// loads into the WebView.
		mWebView.setBackgroundColor(0x00000000);
		aq.id(mWebView).webImage(cover);
	}
	
	private void setupWidgetEX(){
		txtTitle.setText(title);
		// Only the exhibition layout has a subject view, and only the "ProEX" branch of setValue
		// fills subject.
		txtSubject.setText(subject);
		txtDate.setText(date);
		txtPlace.setText(place);
		txtDetail.setText(detail);
		image_zoom();
		nav_cancel.setOnClickListener(this);
	}
	
	private void initWidgetEX(){
		txtTitle					= (TextView)findViewById(R.id.txtTitle);
		txtSubject					= (TextView)findViewById(R.id.txtSubject);
		txtDate						= (TextView)findViewById(R.id.txtDate);
		txtPlace					= (TextView)findViewById(R.id.txtPlace);
		txtDetail					= (TextView)findViewById(R.id.txtDetail);
		mWebView 					= (WebView)findViewById(R.id.imgCover);
		nav_cancel 					= (Button)findViewById(R.id.nav_cancel);
	}
	
	private void setupWidgetTH(){
		txtTitle.setText(title);
		txtDate.setText(date);
		txtPlace.setText(place);
		txtDetail.setText(detail);
		System.out.println(title);
		System.out.println(date);
		System.out.println(place);
		System.out.println(detail);
		image_zoom();
		nav_cancel.setOnClickListener(this);
	}
	
	private void initWidgetTH(){
		txtTitle					= (TextView)findViewById(R.id.txtTitle);
		txtDate						= (TextView)findViewById(R.id.txtDate);
		txtPlace					= (TextView)findViewById(R.id.txtPlace);
		txtDetail					= (TextView)findViewById(R.id.txtDetail);
		mWebView 					= (WebView)findViewById(R.id.imgCover);
		nav_cancel 					= (Button)findViewById(R.id.nav_cancel);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first. The reverse slide then replaces the
		// default exit animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onClick(View v) {
		// nav_cancel is the only view given this listener, so any click here means going back.
		onBackPressed();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			EasyTracker.getInstance().activityStart(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			EasyTracker.getInstance().activityStop(this);
		} catch (Exception e) {
		}
	}
}
