/*
 * Shows a list of exhibitions loaded by ExhibitionTask in a sticky-header list, with a search box
 * in a list header that filters rows by name, and opens ExhibitionDetailActivity for a tapped row.
 * The task is started once around creation: in onCreate when ThaiExhibitionApp.firstMenu is 0,
 * otherwise in the following onResume, which sees firstMenu set to 5. onDownloadFileComplete then
 * stores the list, builds the header, attaches the search listeners and adapter, and reapplies any
 * search text. setSearch and onItemClick must agree on which list is displayed: both choose by
 * whether the search box is empty. The static counters countAct and countNotNo decide when a
 * rating dialog appears.
 */
package com.beltetia.thaiexhibition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.adapter.ExhibitionAdapter;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.task.ExhibitionTask;
import com.beltetia.thaiexhibition.utilities.linkBanner;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitionActivity extends Activity implements
		AbsListView.OnScrollListener, View.OnClickListener, AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener, ExhibitionTask.OnDownloadFileTaskComplete {

	/**
	 * Hosts both the optional search header and the rows; a header view occupies list position 0.
	 */
	private StickyListHeadersListView stickyList;
	private Tracker tracker;
	private Button navRefresh;
	/**
	 * The parent activity, cast in initWidget, so this activity must be hosted inside a TabGroup.
	 */
	TabGroup activityStack;
	private ExhibitionAdapter adapter;
	/**
	 * The rows from the last successful load; each row must carry every key that setSearch and
	 * onItemClick read.
	 */
	private ArrayList<HashMap<String, String>> exhibitionList;
	/**
	 * Copies of the rows whose name matches the search text; cleared and refilled on every
	 * setSearch call.
	 */
	private ArrayList<HashMap<String, String>> exhibitionSearch;
	/**
	 * Points at whichever list the tapped row was drawn from, exhibitionList or exhibitionSearch.
	 */
	private ArrayList<HashMap<String, String>> arrayListIntent;
	private HashMap<String, String> map;
	/**
	 * Set from each load result; selects which header layout addHeaderAdapter inflates.
	 */
	private boolean toDO;
	private View header;
	private TextView lblHeader;
	private Button btnHeader;
	private EditText editSearch;
	private int index;
	private Dialog dialog;
	private Button btnRemind,btnRate,btnNo;
	int countAct=0;
	/**
	 * False until the refresh button is pressed; sent to ExhibitionTask and taken back from its
	 * result.
	 */
	private boolean Refresh=false;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibition_main);
		// Shared creation counter; onDownloadFileComplete shows the rating dialog once it passes
		// 10.
		ThaiExhibitionApp.countAct++;
		initWidget();
		setupWidget();
		// A non-zero firstMenu defers the load to onResume, which acts on the value 5; the value 0
		// loads immediately and marks 6 so onResume does not load a second time.
		if (ThaiExhibitionApp.firstMenu!=0) {
			ThaiExhibitionApp.firstMenu=5;
		}else{
			ThaiExhibitionApp.firstMenu=6;
			// Analytics failures are swallowed so they cannot stop the list from loading.
			try {
				setAnalytics();
			} catch (Exception e) {
			}
			new ExhibitionTask(this,Refresh).execute();
		}

	}
	/**
	 * Binds EasyTracker to the application context and sends one click event; called only on the
	 * immediate-load path in onCreate.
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
	private void setupAdapterList() {
		// The adapter gets the parent activity as its context, not this activity.
		adapter = new ExhibitionAdapter(getParent(), exhibitionList);
		stickyList.setAdapter(adapter);
	}
	private void setupWidget() {
		stickyList.setOnItemClickListener(this);
		exhibitionSearch = new ArrayList<HashMap<String, String>>();
		navRefresh.setOnClickListener(this);
	}
	// When Clike Edittext
	private void setupClickEdit() {
		editSearch.setOnClickListener(this);
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 1 means filter by the current text, 0 means show the full list.
				int key = 1;
				// An empty box shows the full list; any text left in it filters.
				if (s.length() == 0) {
					key = 0;

				}
				setSearch(key);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				System.out.println("beforeTextChanged : " + count);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search key only hides the keyboard; filtering has already happened on each
				// keystroke, and returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});

	}

	// Create edittext auto search
	@SuppressWarnings("unchecked")
	private void setSearch(int key) {
		exhibitionSearch.clear();
		for (int i = 0; i < exhibitionList.size(); i++) { 
			// Search text from title
			if (exhibitionList.get(i).get("EXHIBITION_NAME").toString()
					.contains(editSearch.getText().toString())) {

				map = new HashMap<String, String>();
				map.put("Category", exhibitionList.get(i).get("Category")
						.toString());
				map.put("EXHIBITION_TIME_BETWEEN", exhibitionList.get(i).get("EXHIBITION_TIME_BETWEEN").toString());
				map.put("EXHIBITION_ID", exhibitionList.get(i).get("EXHIBITION_ID").toString());
				map.put("EXHIBITION_NAME", exhibitionList.get(i).get("EXHIBITION_NAME").toString());
				map.put("EXHIBITION_PIC", exhibitionList.get(i).get("EXHIBITION_PIC").toString());
				map.put("EXHIBITION_TIME", exhibitionList.get(i).get("EXHIBITION_TIME").toString());
				map.put("EXHIBITION_DETAIL", exhibitionList.get(i).get("EXHIBITION_DETAIL").toString());
				map.put("EXHIBITION_TIMECLOSE", exhibitionList.get(i).get("EXHIBITION_TIMECLOSE").toString());
				map.put("EXHIBITION_DURATION", exhibitionList.get(i).get("EXHIBITION_DURATION").toString());
				map.put("DIRECTORY_NAME", exhibitionList.get(i).get("DIRECTORY_NAME").toString());
				map.put("DIRECTORY_ID", exhibitionList.get(i).get("DIRECTORY_ID").toString());
				map.put("DIRECTORY_PIC", exhibitionList.get(i).get("DIRECTORY_PIC").toString());
				map.put("DIRECTORY_gps", exhibitionList.get(i).get("DIRECTORY_gps").toString());
				map.put("DIRECTORY_ADDRESS", exhibitionList.get(i).get("DIRECTORY_ADDRESS").toString());
				map.put("DIRECTORY_PHONE", exhibitionList.get(i).get("DIRECTORY_PHONE").toString());
				map.put("DIRECTORY_EMAIL", exhibitionList.get(i).get("DIRECTORY_EMAIL").toString());
				map.put("ImagePath", exhibitionList.get(i).get("ImagePath").toString());
				
				exhibitionSearch.add(map);
			}
		}
		System.out.println(exhibitionList.size());
		System.out.println(exhibitionSearch.size());

		// Check Action
		if (key == 0) {
			adapter = new ExhibitionAdapter(getParent(), exhibitionList);
		} else {
			adapter = new ExhibitionAdapter(getParent(), exhibitionSearch);

		}
		stickyList.setAdapter(adapter);
		// Focus is set back on the search box after the adapter swap so that typing continues
		// there.
		editSearch.requestFocus();
		editSearch.setClickable(true);
		editSearch.setFocusable(true);
		editSearch.setFocusableInTouchMode(true);

	}

	private void addHeaderAdapter() {
		
		// On a refresh the existing header and its EditText are kept, so the listeners set in
		// setupClickEdit stay on that same view; a refresh after a failed first load builds it.
		if (!Refresh || header == null) {
			// Check Type Header
			try {
				// On the first call the header is null; any exception from the removal is ignored.
				stickyList.removeHeaderView(header);
			} catch (Exception e) {
			}
			header = null;
			if (toDO) {
				header = getLayoutInflater().inflate(
						R.layout.layout_exhibition_search_today, null);
				btnHeader = (Button) header.findViewById(R.id.navCancel);
				editSearch = (EditText) header
						.findViewById(R.id.editSearchToday);
				try {
					stickyList.addHeaderView(header);
				} catch (Exception e) {
				}
			} else {
				header = getLayoutInflater().inflate(
						R.layout.layout_exhibition_search, null);
				btnHeader = (Button) header.findViewById(R.id.navCancel);
				editSearch = (EditText) header.findViewById(R.id.editSearch);
				try {
					stickyList.addHeaderView(header);
				} catch (Exception e) {
				}
				lblHeader = (TextView) header.findViewById(R.id.lblHeader);
				lblHeader.setVisibility(View.INVISIBLE);
			}
			btnHeader.setOnClickListener(this);
		}
		

	}

	/**
	 * Must run before setupWidget, which attaches listeners to the views found here.
	 */
	private void initWidget() {
		navRefresh = (Button) findViewById(R.id.nav_refresh);
		stickyList = (StickyListHeadersListView) findViewById(R.id.list);
		activityStack = (TabGroup) getParent();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Position 0 is the header, so row n is at position n+1; for example, position 3 gives
		// index 2. A position past the end is clamped to the last row of exhibitionList. Position
		// 0 matches no branch, so it leaves index at its previous value.
		if (position==1) {
			index=0;
		} else if (position<=exhibitionList.size()&&position!=1) {
			index=position-1;
		} else if(position>exhibitionList.size()){
			index=exhibitionList.size()-1;
		}

		// Uses the same empty-box test as the text watcher, so the list read here is the one on
		// screen.
		if (editSearch.length() == 0) {
			arrayListIntent = exhibitionList;
		}else{
			arrayListIntent = exhibitionSearch;

		}

		// Passes every field of the chosen row except Category as string extras.
		Intent i = new Intent(this, ExhibitionDetailActivity.class);
		i.putExtra("EXHIBITION_ID",arrayListIntent.get(index).get("EXHIBITION_ID").toString());
		i.putExtra("EXHIBITION_NAME", arrayListIntent.get(index).get("EXHIBITION_NAME").toString());
		i.putExtra("EXHIBITION_PIC", arrayListIntent.get(index).get("EXHIBITION_PIC").toString());
		i.putExtra("EXHIBITION_TIME", arrayListIntent.get(index).get("EXHIBITION_TIME").toString());
		i.putExtra("EXHIBITION_DETAIL", arrayListIntent.get(index).get("EXHIBITION_DETAIL").toString());
		i.putExtra("EXHIBITION_TIMECLOSE", arrayListIntent.get(index).get("EXHIBITION_TIMECLOSE").toString());
		i.putExtra("EXHIBITION_DURATION", arrayListIntent.get(index).get("EXHIBITION_DURATION").toString());
		i.putExtra("DIRECTORY_NAME", arrayListIntent.get(index).get("DIRECTORY_NAME").toString());
		i.putExtra("DIRECTORY_ID", arrayListIntent.get(index).get("DIRECTORY_ID").toString());
		i.putExtra("DIRECTORY_PIC", arrayListIntent.get(index).get("DIRECTORY_PIC").toString());
		i.putExtra("DIRECTORY_gps", arrayListIntent.get(index).get("DIRECTORY_gps").toString());
		i.putExtra("DIRECTORY_ADDRESS", arrayListIntent.get(index).get("DIRECTORY_ADDRESS").toString());
		i.putExtra("DIRECTORY_PHONE", arrayListIntent.get(index).get("DIRECTORY_PHONE").toString());
		i.putExtra("DIRECTORY_EMAIL", arrayListIntent.get(index).get("DIRECTORY_EMAIL").toString());
		i.putExtra("ImagePath", arrayListIntent.get(index).get("ImagePath").toString());
		i.putExtra("EXHIBITION_TIME_BETWEEN", arrayListIntent.get(index).get("EXHIBITION_TIME_BETWEEN").toString());
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * After the default back handling, the hosting TabGroup also gets the back press.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activityStack.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Clearing the text fires onTextChanged with an empty box, which restores the full list.
		if (v == btnHeader) {
			editSearch.setText("");
		}else if (v == navRefresh) {
			// Refresh stays true after this, so a header once built is not rebuilt on any later load.
			Refresh=true;
			new ExhibitionTask(this,Refresh).execute();
		
		}else if (v == btnRemind) {
			System.out.println("btnRemind");
			ThaiExhibitionApp.countAct++;
			dialog.dismiss();
			
		}else if (v == btnNo) {
			System.out.println("btnNo");
			ThaiExhibitionApp.countNotNo = 1;
			dialog.dismiss();
		}else if (v == btnRate) {
			// Opens the rating link through the parent activity and suppresses the dialog in the
			// same way as No.
			linkBanner.rateLink(getParent());
			System.out.println("btnRate");
			ThaiExhibitionApp.countNotNo = 1;
			dialog.dismiss();
		}else if (v == editSearch) {
			System.out.println("test");
			editSearch.setClickable(true);
			editSearch.setFocusableInTouchMode(true);
		}
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
		System.out.println(ThaiExhibitionApp.firstMenu);
		// Runs the load deferred by onCreate; switching to 6 keeps later resumes from reloading.
		if (ThaiExhibitionApp.firstMenu==5) {
			ThaiExhibitionApp.firstMenu=6;
			new ExhibitionTask(this,Refresh).execute();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Pairs with activityStart in onStart; tracker errors are ignored.
			EasyTracker.getInstance().activityStop(this); 
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			EasyTracker.getInstance().activityStart(this);
		} catch (Exception e) {
		}
	}
	/**
	 * Shows the rating dialog full-screen using the grandparent activity as its context. Its three
	 * buttons are handled in onClick, which dismisses the dialog through this field.
	 */
	public void alertDialog() {
		dialog = new Dialog(getParent().getParent(),
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); // Contex,Style
		dialog.setContentView(R.layout.custom_dialog_rate); // set Layout
		btnRemind = (Button) dialog.findViewById(R.id.btnRemind); // Locate on Layout
		btnRate = (Button) dialog.findViewById(R.id.btnRate); // Locate on Layout
		btnNo = (Button) dialog.findViewById(R.id.btnNo); // Locate on Layout
		btnRemind.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		dialog.show();
	}
	@Override
	public void onDownloadFileComplete(boolean result,
			ArrayList<HashMap<String, String>> exhibitionList, boolean toDO,boolean Refresh) {
		// A failed load changes nothing, and the previous list and adapter stay on screen.
		if (result){ // successfully
			this.exhibitionList = exhibitionList;
			this.toDO = toDO;
			this.Refresh = Refresh;
			// Must come before setupClickEdit, because it assigns editSearch and btnHeader.
			addHeaderAdapter();
			setupClickEdit();
			setupAdapterList();
			// A refresh keeps the search box's text, so the rows shown follow it.
			if (editSearch.length() > 0) {
				setSearch(1);
			}
			// For example, if the count reaches 11 and No or Rate was never pressed, the count
			// resets to 0 and the dialog opens.
			if ((ThaiExhibitionApp.countAct>10) && (ThaiExhibitionApp.countNotNo==0)) {
				ThaiExhibitionApp.countAct=0;
				alertDialog();
			}
		}
	}

}
