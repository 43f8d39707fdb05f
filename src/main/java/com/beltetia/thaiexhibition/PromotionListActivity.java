/*
 * Shows the promotions for either a nearby directory location or an exhibition, and the "page"
 * extra picks which. onCreate reads the launching intent into id and activity, then starts
 * PromotionListTask. The task reports back through onDownloadFileComplete. Only a successful
 * result builds the list, its adapter and the click handlers; after a failure, the screen has no
 * list content and the back button has no listener. Tapping a row copies that row's fields into
 * extras for PromotionDetailActivity, using a different key set for each mode. Back navigation
 * also branches on the mode.
 */
package com.beltetia.thaiexhibition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.beltetia.thaiexhibition.adapter.PromotionListAdapter;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.task.PromotionListTask;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionListActivity extends TabGroup implements
		PromotionListTask.OnDownloadFileTaskComplete, View.OnClickListener {
	private Intent i;
	/**
	 * activity holds the "page" extra, and "nearLocation" switches both the id format and the back
	 * behaviour; id is the request key handed to PromotionListTask.
	 */
	private String id, activity;
	TabGroup activityStack;
	private PromotionListAdapter prAdapter;
	private ArrayList<HashMap<String, String>> promotionList;
	private ListView LView;
	private Button btnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_list);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// The parent tab group is stepped back only on the "nearLocation" back path.
		activityStack = (TabGroup) getParent();
		// getIntentValue must run before setTask, because the task is built from id and activity.
		getIntentValue();
		setTask();
	}

	private void setupListView() {
		LView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Intent i = new Intent(PromotionListActivity.this,
						PromotionDetailActivity.class);
				// Every row must carry an "Activity" value, because it decides which extras are
				// sent.
				if (promotionList.get(position).get("Activity").equals(
						"nearLocation")) {
					i.putExtra("thpromotion_NAME",
							promotionList.get(position).get("thpromotion_NAME"));
					i.putExtra("promotion_start",
							promotionList.get(position).get("promotion_start"));
					i.putExtra("promotion_expire",
							promotionList.get(position).get("promotion_expire"));
					i.putExtra("thpromotion_DETAIL",
							promotionList.get(position).get("thpromotion_DETAIL"));
					// The detail screen receives the "Full_IMAGE" value under the image key.
					i.putExtra("thpromotion_IMAGE",
							promotionList.get(position).get("Full_IMAGE"));
					i.putExtra("startToExpire",
							promotionList.get(position).get("startToExpire"));
					i.putExtra("Activity", promotionList.get(position)
							.get("Activity"));
					// In this mode, DIRECTORY_NAME is filled from the row's "Location" field.
					i.putExtra("DIRECTORY_NAME",
							promotionList.get(position).get("Location"));
				} else {
					i.putExtra("EXPRO_TITLE",
							promotionList.get(position).get("EXPRO_TITLE"));
					i.putExtra("EXHIBITION_NAME",
							promotionList.get(position).get("EXHIBITION_NAME"));
					i.putExtra("EXHIBITION_TIME",
							promotionList.get(position).get("EXHIBITION_TIME"));
					i.putExtra("EXHIBITION_TIMECLOSE", promotionList.get(position)
							.get("EXHIBITION_TIMECLOSE"));
					i.putExtra("DIRECTORY_NAME",
							promotionList.get(position).get("DIRECTORY_NAME"));
					i.putExtra("EXPRO_DETAIL",
							promotionList.get(position).get("EXPRO_DETAIL"));
					i.putExtra("startToExpire",
							promotionList.get(position).get("startToExpire"));
					i.putExtra("EXPRO_PIC",
							promotionList.get(position).get("EXPRO_PIC"));
					// The exhibition branch always sends "ProEX", whatever the row's own
					// "Activity" value is.
					i.putExtra("Activity", "ProEX");
				}
				startActivity(i);
			}
		});
	}

	/**
	 * The adapter is built over promotionList, so this must run only after the download callback
	 * has assigned the list.
	 */
	private void initWidget() {
		LView = (ListView) findViewById(R.id.promotionList);
		btnBack = (Button) findViewById(R.id.nav_cancel);
		prAdapter = new PromotionListAdapter(PromotionListActivity.this,
				promotionList);
	}

	private void setupWidget() {
		LView.setAdapter(prAdapter);
		btnBack.setOnClickListener(this);
	}

	private void getIntentValue() {
		i = getIntent();
		activity = i.getStringExtra("page");
		// The "page" extra is required. For a location, id joins ID and name with a dash, e.g.
		// DIRECTORY_ID "12" and DIRECTORY_NAME "Mall" give "12-Mall".
		if (activity.equals("nearLocation")) {
			id = i.getStringExtra("DIRECTORY_ID") + "-"
					+ i.getStringExtra("DIRECTORY_NAME");
		} else {
			id = i.getStringExtra("EXHIBITION_ID");
		}
		System.out.println("GetIntent " + id);
	}

	private void setTask() {
		new PromotionListTask(this, id, activity).execute();
	}

	/**
	 * The task calls this with its result and rows; setup order is widgets, then adapter and back
	 * listener, then row clicks.
	 */
	public void onDownloadFileComplete(boolean result,
			ArrayList<HashMap<String, String>> promotionList) {
		if (result) {
			this.promotionList = promotionList;
			initWidget();
			setupWidget();
			setupListView();
		}
	}

	/**
	 * Location pages sit inside the parent tab group, which must also step back.
	 */
	public void onBackPressed() {
		// super runs first on both paths; only the exhibition path plays the reverse slide and
		// finishes explicitly.
		super.onBackPressed();
		if (activity.equals("nearLocation"))
			activityStack.onBackPressed();
		else {
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		}
	}

	/**
	 * The on-screen back button takes the same path as the hardware back key.
	 */
	public void onClick(View v) {
		if (v == btnBack) {
			this.onBackPressed();
		}
	}

}
