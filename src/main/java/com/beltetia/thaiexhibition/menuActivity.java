/*
 * Main menu with six buttons. Each click maps to a tab index, which is stored in
 * ThaiExhibitionApp.firstMenu and sent as the "TAG" extra to MainGroup, and then the menu finishes
 * itself. Analytics setup and the start/stop calls are wrapped so their failures are ignored.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.tabgroup.MainGroup;

public class menuActivity extends Activity implements View.OnClickListener {

	private Button btnExhibition, btnCalendar, btnPromotion, btnBookmark,
			btnGallery, btnMore;
	private Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		try {
			setAnalytics();
		} catch (Exception e) {
		}
		initWidget();
		setupWidget();
	}

	private void initWidget() {
		btnExhibition = (Button) findViewById(R.id.btnExhibition);
		btnCalendar = (Button) findViewById(R.id.btnCalendar);
		btnPromotion = (Button) findViewById(R.id.btnPromotion);
		btnBookmark = (Button) findViewById(R.id.btnBookmark);
		btnGallery = (Button) findViewById(R.id.btnGallery);
		btnMore = (Button) findViewById(R.id.btnMore);
	}

	private void setupWidget() {
		btnExhibition.setOnClickListener(this);
		btnCalendar.setOnClickListener(this);
		btnPromotion.setOnClickListener(this);
		btnBookmark.setOnClickListener(this);
		btnGallery.setOnClickListener(this);
		btnMore.setOnClickListener(this);
	}

	/**
	 * Index mapping: Exhibition 0, Calendar 1, Gallery 2, Promotion 3, Bookmark and More 4. Any
	 * other view keeps the default of 4, and only More also sends an event.
	 */
	public void onClick(View v) {
		int TAG = 4;
		if (v == btnExhibition) {
			TAG = 0;
		} else if (v == btnBookmark) {
			TAG = 4;
		} else if (v == btnCalendar) {
			TAG = 1;
		} else if (v == btnPromotion) {
			TAG = 3;
		} else if (v == btnGallery) {
			TAG = 2;
		} else if (v == btnMore) {
			TAG = 4;
			EasyTracker.getTracker().trackEvent("menuActivity",
					"More", "", 5L);
		}
		ThaiExhibitionApp.firstMenu = TAG;
		Intent i = new Intent(this, MainGroup.class);
		i.putExtra("TAG", TAG);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Finishing removes the menu from the back stack once MainGroup is started.
		this.finish();
	}

	void setAnalytics() {
		// The tracker needs the application context before getTracker is used.
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			EasyTracker.getTracker().trackEvent("AdultAbxActivity Clicks",
					"Comments Click", "", 0L);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Paired with activityStop in onStop.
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
