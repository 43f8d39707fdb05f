/*
 * Splash screen: it logs the display metrics, sets up analytics, and after about one second opens
 * BannerActivity. A background thread sleeps, then posts REFRESH_SCREEN to hRefresh, whose handler
 * starts the banner screen and finishes the splash. Every analytics call is wrapped so that its
 * exceptions are swallowed and cannot stop navigation.
 */
package com.beltetia.thaiexhibition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

/**
 * Suppresses lint's warning about the non-static anonymous Handler subclass below.
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity {

	private Tracker tracker;
	private static final int REFRESH_SCREEN = 1;

	private String TAG = "DEVICE SCREEN";

	/**
	 * The Handler is created when the activity is constructed, so its messages are handled on the
	 * main thread, where starting an activity is done.
	 */
	Handler hRefresh = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_SCREEN:
				Intent i = new Intent(SplashActivity.this, BannerActivity.class);
				startActivity(i);
				// Finishing the splash removes it from the back stack, so back from the banner
				// screen does not return here.
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		checkDevice();
		try {
			setAnalytics();
		} catch (Exception e) {
		}
		startScan();
	}

	/**
	 * Binds EasyTracker to the application context before fetching the tracker and sending one
	 * event.
	 */
	void setAnalytics() {
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			EasyTracker.getTracker().trackEvent("AdultAbxActivity Clicks",
					"Comments Click", "", 0L);
		} catch (Exception e) {
		}
	}

	/**
	 * The delay runs off the main thread. If the sleep is interrupted, the message is never sent
	 * and the splash stays on screen.
	 */
	public void startScan() {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1000);
					hRefresh.sendEmptyMessage(REFRESH_SCREEN);
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Only logs values. The switch names four density buckets, e.g. densityDpi 240 matches
	 * DENSITY_HIGH; any other value logs no bucket line.
	 */
	private void checkDevice() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dpiClassification = dm.densityDpi;

		Log.i(TAG, "dpiClassification : " + dpiClassification);

		switch (dpiClassification) {
		case DisplayMetrics.DENSITY_LOW:
			Log.i(TAG, "DisplayMetrics.DENSITY_LOW : "
					+ DisplayMetrics.DENSITY_LOW);
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			Log.i(TAG, "DisplayMetrics.DENSITY_MEDIUM : "
					+ DisplayMetrics.DENSITY_MEDIUM);
			break;

		case DisplayMetrics.DENSITY_HIGH:
			Log.i(TAG, "DisplayMetrics.DENSITY_HIGH : "
					+ DisplayMetrics.DENSITY_HIGH);
			break;

		case DisplayMetrics.DENSITY_XHIGH:
			Log.i(TAG, "DisplayMetrics.DENSITY_XHIGH : "
					+ DisplayMetrics.DENSITY_XHIGH);
			break;

		}

		Log.i(TAG, "dm.xdpi : " + dm.xdpi);
		Log.i(TAG, "dm.ydpi : " + dm.ydpi);
		Log.i(TAG, "dm.widthPixels : " + dm.widthPixels);
		Log.i(TAG, "dm.heightPixels; : " + dm.heightPixels);

	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Paired with activityStop in onStop so the tracker sees this screen's visible span.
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
