/*
 * Lists favourites read from a local store and opens their detail screen. onCreate sets up
 * analytics, then runs initWidget, showContentSQLite and setupWidget in that order. The list and
 * database helper must exist before rows are copied, and the adapter is built over the filled
 * list. Each row is a HashMap keyed by field name, and onClickPosition copies those keys into
 * Intent extras for ExhibitionDetailActivity. The Edit button toggles remove buttons on the
 * visible rows, and showBtn records which mode is active.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.adapter.BookmarkAdapter;
import com.beltetia.thaiexhibition.db.DB_Favorite;
import com.beltetia.thaiexhibition.model.dbFavoriteModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkActivity extends Activity implements OnClickListener {

	private BookmarkAdapter exAdapter;
	private ListView LView;
	private DB_Favorite myFavorite;
	/**
	 * True means the remove buttons are hidden and the next Edit tap shows them.
	 */
	private Boolean showBtn = true;
	private ArrayList<HashMap<String, String>> arrayFavorite;
	private HashMap<String, String> map;
	private Tracker tracker;
	private Button nav_Edit, nav_cancel;
	private int countLV;
	private View v;
	private Button btnRemove;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		// Analytics failures are swallowed so the list still loads.
		try {
			setAnalytics();
		} catch (Exception e) {

		}
		initWidget();
		showContentSQLite();
		setupWidget();
		onClickPosition();
	}

	void setAnalytics() {
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			// Sends a fixed category, action, empty label and value 0.
			EasyTracker.getTracker().trackEvent("AdultAbxActivity Clicks",
					"Comments Click", "", 0l);
		} catch (Exception e) {

		}
	}

	private void onClickPosition() {
		LView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// position indexes arrayFavorite directly, the list the adapter was given. Each
				// key read below must be present, since toString() on a missing key's null throws.
				Intent i = new Intent(BookmarkActivity.this,
						ExhibitionDetailActivity.class);
				i.putExtra("EXHIBITION_TIME_BETWEEN",
						arrayFavorite.get(position).get("EXHIBITION_TIME_BETWEEN")
								.toString());
				i.putExtra("EXHIBITION_NAME", arrayFavorite.get(position)
						.get("EXHIBITION_NAME").toString());
				i.putExtra("EXHIBITION_TIME", arrayFavorite.get(position)
						.get("EXHIBITION_TIME").toString());
				i.putExtra("EXHIBITION_DETAIL", arrayFavorite.get(position)
						.get("EXHIBITION_DETAIL").toString());
				i.putExtra("EXHIBITION_DURATION", arrayFavorite.get(position)
						.get("EXHIBITION_DURATION").toString());
				i.putExtra("DIRECTORY_ID", arrayFavorite.get(position)
						.get("DIRECTORY_ID").toString());
				i.putExtra("DIRECTORY_NAME", arrayFavorite.get(position)
						.get("DIRECTORY_NAME").toString());
				i.putExtra("DIRECTORY_PIC", arrayFavorite.get(position)
						.get("DIRECTORY_PIC").toString());
				i.putExtra("DIRECTORY_ADDRESS", arrayFavorite.get(position)
						.get("DIRECTORY_ADDRESS").toString());
				i.putExtra("DIRECTORY_PHONE", arrayFavorite.get(position)
						.get("DIRECTORY_PHONE").toString());
				i.putExtra("DIRECTORY_EMAIL", arrayFavorite.get(position)
						.get("DIRECTORY_EMAIL").toString());
				i.putExtra("ImagePath", arrayFavorite.get(position)
						.get("ImagePath").toString());
				i.putExtra("EXHIBITION_ID", arrayFavorite.get(position)
						.get("EXHIBITION_ID").toString());

				startActivity(i);
			}
		});
	}

	private void initWidget() {
		// Starts empty. showContentSQLite fills it and setupWidget passes it to the adapter.
		arrayFavorite = new ArrayList<HashMap<String, String>>();
		LView = (ListView) findViewById(R.id.listBookmark);
		nav_Edit = (Button) findViewById(R.id.nav_Edit);
		nav_cancel = (Button) findViewById(R.id.nav_cancel);
		// A failure here is swallowed, but showContentSQLite calls myFavorite right after, so it
		// needs a constructed helper.
		try {
			myFavorite = new DB_Favorite(this);
		} catch (Exception e) {

		}
	}

	private void setupWidget() {
		// Built after showContentSQLite, so the adapter starts with every stored favourite.
		exAdapter = new BookmarkAdapter(BookmarkActivity.this,
				arrayFavorite, nav_Edit);
		LView.setAdapter(exAdapter);
		nav_Edit.setOnClickListener(this);
		nav_cancel.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Slides in the opposite direction to the onCreate transition.
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
		finish();
	}

	public void showContentSQLite() {
		// Cleared first so that calling this again does not duplicate rows.
		arrayFavorite.clear();
		List<dbFavoriteModel> FavoriteModel = myFavorite.getAllFavorite();
		int i = 0;
		for (dbFavoriteModel FavModel : FavoriteModel) {
			// i serves only this log line.
			Log.e("Count : ", i + "");
			map = new HashMap<String, String>();
			// The row id is kept in the map but not passed to the detail screen.
			map.put("_ID", String.valueOf(FavModel.getID()));
			// Each getter fills the key of its name; ExhibitionDetailActivity receives
			// the same keys from onClickPosition, so the two must stay in step.
			map.put("EXHIBITION_TIME_BETWEEN", FavModel.getExhibitionTimeBetween().toString());
			map.put("EXHIBITION_NAME", FavModel.getExhibitionName().toString());
			map.put("EXHIBITION_TIME", FavModel.getExhibitionTime().toString());
			map.put("EXHIBITION_DETAIL", FavModel.getExhibitionDetail().toString());
			map.put("EXHIBITION_DURATION", FavModel.getExhibitionDuration().toString());
			map.put("DIRECTORY_ID", FavModel.getDirectoryId().toString());
			map.put("DIRECTORY_NAME", FavModel.getDirectoryName().toString());
			map.put("DIRECTORY_PIC", FavModel.getDirectoryPic().toString());
			map.put("DIRECTORY_ADDRESS", FavModel.getDirectoryAddress().toString());
			map.put("DIRECTORY_PHONE", FavModel.getDirectoryPhone().toString());
			map.put("DIRECTORY_EMAIL", FavModel.getDirectoryEmail().toString());
			map.put("ImagePath", FavModel.getImagePath().toString());
			map.put("EXHIBITION_ID", FavModel.getExhibitionId().toString());
			arrayFavorite.add(map);
			++i;
		}
	}

	private void showRemove() {

		// getChildCount counts only rows currently laid out, so rows off screen are not toggled.
		// With no rows, neither the mode nor the label changes.
		countLV = LView.getChildCount();
		if (countLV == 0) {
		} else {
			System.out.println("no");

			// Example: the first Edit tap, with showBtn true, takes the else branch, shows the
			// buttons, sets "Done" and flips showBtn to false. The next tap hides them and
			// restores "Edit".
			if (showBtn == false) {
				System.out.println(false);
				for (int i = 0; i < countLV; i++) {
					v = LView.getChildAt(i);
					// Each row layout must contain a btnRemove view for this lookup.
					btnRemove = (Button) v.findViewById(R.id.btnRemove);
					btnRemove.setVisibility(View.INVISIBLE);
				}
				showBtn = true;
				nav_Edit.setText("Edit");
			} else if (showBtn == true) {
				System.out.println(true);
				for (int i = 0; i < countLV; i++) {
					v = LView.getChildAt(i);
					btnRemove = (Button) v.findViewById(R.id.btnRemove);
					btnRemove.setVisibility(View.VISIBLE);
				}
				showBtn = false;
				nav_Edit.setText("Done");
			}
		}
	}

	@Override
	public void onClick(View v) {
	
		if (v == nav_Edit) {
			showRemove();
		}
		else if (v == nav_cancel) {
			// Cancel behaves exactly like the Back key, including the slide transition.
			onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Analytics start and stop follow the activity's visible lifetime, and errors are
			// ignored.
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
