/*
 * Lists nearby locations from ThaiExhibitionApp.getGPSonly inside a tab group. Tapping a row asks
 * the parent TabGroup to start PromotionListActivity with "page" set to "nearLocation", which is
 * the mode PromotionListActivity uses to build its "ID-NAME" key. The adapter and row clicks are
 * set up only when the list is non-empty. Rows become clickable only if a connection is detected
 * at creation.
 */
package com.beltetia.thaiexhibition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.adapter.NearMyLocationAdapter;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.utilities.ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;

public class nearLocationActivity extends TabGroup implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private NearMyLocationAdapter listAdapter;
	private ListView listNearPro;
	private ArrayList<HashMap<String, String>> listNear;
	private Button nav_cancel;
	ConnectionDetector cd;
	TabGroup activityStack;
	private Tracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_pro);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		try {
			setAnalytics();
		} catch (Exception e) {
		}
		// This shares the static list by reference, so later changes to getGPSonly show up here.
		listNear = ThaiExhibitionApp.getGPSonly;
		initWidget();
		setupWidget();
		System.out.println(listNear.size());
		// With an empty list, no adapter or item listener is attached; only the back button works.
		if (listNear.size() > 0) {
			System.out.println(listNear.size());
			setListView();
			setupListView();
		}
	}

	void setAnalytics() {
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			EasyTracker.getTracker().trackEvent("AdultAbxActivity Clicks",
					"Comments Click", "", 0L);
		} catch (Exception e) {
		}
	}

	private void setListView() {
		listNearPro = (ListView) findViewById(R.id.listNearPro);
		// A failure while building the adapter is caught and logged, and the list is left without
		// an adapter.
		try {
			listAdapter = new NearMyLocationAdapter(this, listNear);
			listNearPro.setAdapter(listAdapter);
		} catch (Exception e) {
			System.out.println("Error ListView");
		}
	}

	private void initWidget() {
		nav_cancel = (Button) findViewById(R.id.nav_cancel);
		cd = new ConnectionDetector(this.getApplicationContext());
		// The parent must be a TabGroup, because both back navigation and opening child screens go
		// through it.
		activityStack = (TabGroup) getParent();
	}

	private void setupWidget() {
		nav_cancel.setOnClickListener(this);
	}

	private void setupListView() {
		// Connectivity is checked once here; going online later does not enable row clicks.
		if (cd.isConnectingToInternet()) {
			listNearPro.setOnItemClickListener(this);
		}
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		// The parent tab group also steps back, and then the reverse slide plays.
		activityStack.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void onClick(View v) {
		if (v == nav_cancel) {
			this.onBackPressed();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, PromotionListActivity.class);
		i.putExtra("DIRECTORY_ID", listNear.get(position).get("DIRECTORY_ID"));
		i.putExtra("DIRECTORY_NAME", listNear.get(position).get("DIRECTORY_NAME"));
		i.putExtra("page", "nearLocation");
		// The parent TabGroup starts the promotion list as a child under the id "nearLocation1".
		activityStack.startChildActivity("nearLocation1", i);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop; failures are ignored.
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
