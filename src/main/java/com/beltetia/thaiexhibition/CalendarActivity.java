/*
 * Shows a month grid of exhibition days and, under it, the exhibitions for a chosen day. onCreate
 * starts an ExhibitionTask. Its callback, onDownloadFileComplete, keeps the full list, rebuilds
 * the grid through lastSetup and starts a CalendarTask for today. calendarUpdater flags each grid
 * day that falls inside some exhibition's open-to-close range. Tapping a day that is not before
 * today starts a CalendarTask for it, and onDownloadDateComplete fills the list under the grid;
 * tapping a row opens ExhibitionDetailActivity. Month moves change `month` and shared static
 * counters on ThaiExhibitionApp, which refreshCalendar zeroes once the shown month is today's.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.adapter.CalendarAdapter;
import com.beltetia.thaiexhibition.adapter.CalendarListAdapter;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.task.CalendarTask;
import com.beltetia.thaiexhibition.task.CalendarTask.OnDownloadDateTaskComplete;
import com.beltetia.thaiexhibition.task.ExhibitionTask;
import com.beltetia.thaiexhibition.task.ExhibitionTask.OnDownloadFileTaskComplete;
import com.beltetia.thaiexhibition.utilities.ConnectionDetector;
import com.beltetia.thaiexhibition.utilities.linkBanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class CalendarActivity extends Activity implements OnClickListener,
		OnDownloadFileTaskComplete, OnDownloadDateTaskComplete {

	private String TAG = "CalendarActivity";

	TabGroup activityStack;
	private String checkDateCurrent;
	ConnectionDetector cd;

	public GridView gridview;
	public GregorianCalendar month, itemmonth;
	public CalendarAdapter adapter;// gridview day value
	public Handler handler;
	public String formattedDate;
	public ArrayList<String> items; // container to store some
									// calendar items

	private Button navToday, btnRate, btnRemind, btnNo, navRefresh;
	private Dialog dialog;

	/**
	 * calendarList holds every downloaded exhibition, each with yyyyMMdd "openResult" and
	 * "closeResult" values; it is null until the first download succeeds.
	 * calendarListFromDateSelect holds the rows returned for one chosen day.
	 */
	private ArrayList<HashMap<String, String>> calendarList,
			calendarListFromDateSelect;

	private CalendarListAdapter caAdapter;
	private ListView listCalendar;
	private HashMap<String, String> map;
	private ArrayList<HashMap<String, String>> arrayCalendar;

	private Tracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The buttons are looked up only after the layout is set. checkCurrent must run before
		// lastSetup, because the grid's click handler compares against formattedDate.
		setContentView(R.layout.activity_calendar);
		ThaiExhibitionApp.countAct += 1;
		initWidget();
		setupWidget();
		checkCurrent();

		// Analytics failures are swallowed so they cannot stop the screen from being built.
		try {
			setAnalytics();
		} catch (Exception e) {
		}

		lastSetup();
		// The grid is built again in onDownloadFileComplete once the list arrives, so this first
		// build shows no flagged days.
		new ExhibitionTask(CalendarActivity.this, false).execute();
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

	private void lastSetup() {
		// Making US the default affects the date and month text formatted after this point.
		Locale.setDefault(Locale.US);
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		// A new grid shows the current month, so no month steps are counted yet.
		ThaiExhibitionApp.toDateCurrent = 0;
		itemmonth = (GregorianCalendar) month.clone();
		items = new ArrayList<String>();
		adapter = new CalendarAdapter(this, month);
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		handler = new Handler();
		handler.post(calendarUpdater);
		cd = new ConnectionDetector(getApplicationContext());
		// Without a connection, the title, the previous/next arrows and the day taps are never
		// wired up, so the grid stays static.
		if (cd.isConnectingToInternet()) {
			TextView title = (TextView) findViewById(R.id.title);
			title.setText(android.text.format.DateFormat.format("MMMM yyyy",
					month));
			RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

			previous.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					setPreviousMonth();
					refreshCalendar();
				}
			});

			RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
			next.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					setNextMonth();
					refreshCalendar();

				}
			});

			gridview.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					String selectedGridDate = CalendarAdapter.dayString
							.get(position);
					// Grid dates have the form yyyy-MM-dd; leading zeros are stripped from the day
					// before parsing, so "02" becomes 2.
					String[] separatedTime = selectedGridDate.split("-");
					String gridvalueString = separatedTime[2].replaceFirst("^0*",
							"");// taking last part of date. ie; 2 from 2012-12-02.
					int gridvalue = Integer.parseInt(gridvalueString);
					// navigate to next or previous month on clicking offdays.
					if ((gridvalue > 10) && (position < 8)) {
						setPreviousMonth();
						refreshCalendar();
					} else if ((gridvalue < 7) && (position > 28)) {
						setNextMonth();
						refreshCalendar();
					}

					if (selectedGridDate.equals(formattedDate)) {
						gotoToday();
					} else {
						System.out.println("test2 else");
						ThaiExhibitionApp.index = 2;
						((CalendarAdapter) parent.getAdapter()).setSelected(v,
								selectedGridDate, formattedDate);
						// Dashes are removed so the dates compare as numbers. For example,
						// 20130509 >= 20130508 starts a task, while an earlier day only shows the
						// selection.
						if (Integer.parseInt(selectedGridDate.replace("-", "")) >= Integer
								.parseInt(formattedDate.replace("-", "")))
							new CalendarTask(CalendarActivity.this, calendarList,
									selectedGridDate, "second").execute();

					}
				}
			});
		}
	}

	protected void setNextMonth() {
		ThaiExhibitionApp.checkNextPrevMonth += 1;
		ThaiExhibitionApp.toDateCurrent += 1;

		ThaiExhibitionApp.firstLaunch += 1;
		ThaiExhibitionApp.firstSelect += 1;
		ThaiExhibitionApp.prev = 0;
		// December, which is the month's actual maximum, rolls over to January 1 of the next year;
		// any other month just moves its MONTH field by one.
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) + 1);
		}
	}

	protected void setPreviousMonth() {
		ThaiExhibitionApp.checkNextPrevMonth -= 1;
		ThaiExhibitionApp.toDateCurrent -= 1;

		ThaiExhibitionApp.prev = 1;
		ThaiExhibitionApp.prevChk = -1;
		// January mirrors the December rule in setNextMonth: it becomes December of the previous
		// year, day 1.
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}

	}

	private void checkCurrent() {
		Calendar c = Calendar.getInstance();
		// This produces the same yyyy-MM-dd form as the grid's day strings, so equals and the
		// numeric comparisons in the click handler match.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		formattedDate = df.format(c.getTime());
	}

	protected void showToast(String string, AdapterView<?> parent, View v) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
		initWidgetAfterGrid();
		setupWidgetAfterGrid();
		setValueAfterGrid();
	}

	public void refreshCalendar() {
		checkDateCurrent();
		TextView title = (TextView) findViewById(R.id.title);
		// Re-selects today on the view stored in ThaiExhibitionApp.onStatView; a failure there is
		// only printed, so the refresh still goes on.
		try {
			((CalendarAdapter) gridview.getAdapter()).setSelected(
					ThaiExhibitionApp.onStatView, formattedDate, formattedDate);
		} catch (Exception e) {
			System.out.println("Error : refreshCalendar");
		}
		// The days are recomputed for the new month before calendarUpdater runs, because the
		// updater reads those day strings to flag exhibition days.
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		handler.post(calendarUpdater); // generate some calendar items

		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
		System.out.println(android.text.format.DateFormat.format("MMyyyy",
				month) + "|" + checkDateCurrent);
		// Both sides are yyyyMM, so only the year and month must match for the month-step counters
		// to return to 0.
		if (android.text.format.DateFormat.format("yyyyMM", month).equals(
				checkDateCurrent)) {

			ThaiExhibitionApp.toDateCurrent = 0;

			ThaiExhibitionApp.firstLaunch = 0;
			ThaiExhibitionApp.prevChk = 0;
			ThaiExhibitionApp.checkNextPrevMonth = 0;
		}
		System.out.println(ThaiExhibitionApp.firstLaunch + " | "
				+ ThaiExhibitionApp.toDateCurrent);
	}

	// if want to get back to today from any other month.
	private void gotoToday() {

		// The number of rounds is fixed by the starting value held in i. toDateCurrent is also
		// changed by setNextMonth and setPreviousMonth on each round, and refreshCalendar zeroes
		// it once the shown month is the current one.
		if (ThaiExhibitionApp.toDateCurrent < 0) {
			for (int i = ThaiExhibitionApp.toDateCurrent; i != 0; i++) {
				System.out.println("Round : " + i);
				ThaiExhibitionApp.toDateCurrent += 1;
				System.out.println(ThaiExhibitionApp.toDateCurrent);

				setNextMonth();
			}
		} else if (ThaiExhibitionApp.toDateCurrent > 0) {
			for (int i = ThaiExhibitionApp.toDateCurrent; i != 0; i--) {
				System.out.println("Round : " + i);
				ThaiExhibitionApp.toDateCurrent -= 1;
				System.out.println(ThaiExhibitionApp.toDateCurrent);
				setPreviousMonth();
			}
		}
		System.out.println("End loops : " + ThaiExhibitionApp.toDateCurrent);
		refreshCalendar();
		// The list under the grid is reloaded for today's date whichever month was shown before.
		new CalendarTask(CalendarActivity.this, calendarList, formattedDate,
				"second").execute();

	}

	private void checkDateCurrent() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMM");// change date
																// format
		checkDateCurrent = df.format(c.getTime());
	}

	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			// The same list object is reused on every run, so it must be emptied first or days
			// from the previous month would stay flagged.
			items.clear();

			// A grid day is flagged when a downloaded exhibition runs on it, opening and closing
			// day included, compared as yyyyMMdd numbers.
			for (String day : CalendarAdapter.dayString) {
				int date = Integer.parseInt(day.replace("-", ""));
				// While calendarList is null, no day is flagged; the break stops a day from being
				// added twice when it is covered by several exhibitions.
				for (int i = 0; calendarList != null && i < calendarList.size(); i++) {
					if (Integer.parseInt(calendarList.get(i).get("openResult")) <= date
							&& date <= Integer.parseInt(calendarList.get(i).get("closeResult"))) {
						items.add(day);
						break;
					}
				}
			}

			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	};

	private void setValueAfterGrid() {
		for (int i = 0; i < 8; i++) {
			map = new HashMap<String, String>();
			map.put("_ID", String.valueOf(i));
			map.put("exCover", "http://app-host.example/img_cover.png");
			map.put("exSubject",
					"IT CITY LAND มหัศจรรย์ดินแดนไอที เดอะมอลล์ บางแค");
			map.put("exDate", "09 May - 09 Jun 2013");
			map.put("exPlace", "เดอะมอลล์ บางแค");

			arrayCalendar.add(map);

		}
	}

	private void initWidgetAfterGrid() {
		// Each call creates a new adapter over the current calendarListFromDateSelect, so the list
		// shows the rows of the latest answer.
		arrayCalendar = new ArrayList<HashMap<String, String>>();

		listCalendar = (ListView) findViewById(R.id.listCalendar);

		caAdapter = new CalendarListAdapter(CalendarActivity.this,
				calendarListFromDateSelect);
	}

	private void setupWidgetAfterGrid() {
		listCalendar.setAdapter(caAdapter);
		SetOnClickListView();
	}

	private void initWidget() {
		// The parent is cast to TabGroup, so this activity must run inside one; onBackPressed
		// relies on that reference.
		activityStack = (TabGroup) getParent();

		navRefresh = (Button) findViewById(R.id.navRefresh);
		navToday = (Button) findViewById(R.id.navToday);

	}

	private void setupWidget() {
		navRefresh.setOnClickListener(this);
		navToday.setOnClickListener(this);
	}

	public void SetOnClickListView() {
		listCalendar.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				System.out.println(position);
				onClickPosition(position);
			}

		});
	}

	@Override
	public void onClick(View v) {

		// Buttons are matched by reference. btnRemind, btnNo and btnRate exist only after
		// alertDialog has run.
		if (v == navToday) {
			gotoToday();
		} else if (v == btnRemind) {
			System.out.println("btnRemind");
			// Choosing remind raises the launch count again, while no and rate set countNotNo,
			// which keeps the rating dialog from opening again.
			ThaiExhibitionApp.countAct += 1;
			dialog.dismiss();
		} else if (v == btnNo) {
			System.out.println("btnNo");
			ThaiExhibitionApp.countNotNo = 1;
			dialog.dismiss();
		} else if (v == btnRate) {
			linkBanner.rateLink(getParent());

			System.out.println("btnRate");
			ThaiExhibitionApp.countNotNo = 1;
			dialog.dismiss();
		} else if (v == navRefresh) {
			// Returns to today and downloads the exhibition list again; its callback then rebuilds
			// the grid.
			gotoToday();
			new ExhibitionTask(CalendarActivity.this, false).execute();
		}
	}

	private void onClickPosition(int index) {
		Intent i = new Intent(CalendarActivity.this,
				ExhibitionDetailActivity.class);

		// Every key read here must exist in the chosen row, since calling toString on a missing
		// value throws a NullPointerException.
		i.putExtra("EXHIBITION_ID", calendarListFromDateSelect.get(index)
				.get("EXHIBITION_ID").toString());
		i.putExtra("EXHIBITION_NAME", calendarListFromDateSelect.get(index)
				.get("EXHIBITION_NAME").toString());
		i.putExtra("EXHIBITION_PIC", calendarListFromDateSelect.get(index)
				.get("EXHIBITION_PIC").toString());
		i.putExtra("EXHIBITION_TIME", calendarListFromDateSelect.get(index)
				.get("EXHIBITION_TIME").toString());
		i.putExtra("EXHIBITION_DETAIL", calendarListFromDateSelect.get(index)
				.get("EXHIBITION_DETAIL").toString());
		i.putExtra("EXHIBITION_TIMECLOSE", calendarListFromDateSelect.get(index)
				.get("EXHIBITION_TIMECLOSE").toString());
		i.putExtra("EXHIBITION_DURATION", calendarListFromDateSelect.get(index)
				.get("EXHIBITION_DURATION").toString());
		i.putExtra("DIRECTORY_NAME", calendarListFromDateSelect.get(index)
				.get("DIRECTORY_NAME").toString());
		i.putExtra("DIRECTORY_ID", calendarListFromDateSelect.get(index)
				.get("DIRECTORY_ID").toString());
		i.putExtra("DIRECTORY_PIC", calendarListFromDateSelect.get(index)
				.get("DIRECTORY_PIC").toString());
		i.putExtra("DIRECTORY_gps", calendarListFromDateSelect.get(index)
				.get("DIRECTORY_gps").toString());
		i.putExtra("DIRECTORY_ADDRESS", calendarListFromDateSelect.get(index)
				.get("DIRECTORY_ADDRESS").toString());
		i.putExtra("DIRECTORY_PHONE", calendarListFromDateSelect.get(index)
				.get("DIRECTORY_PHONE").toString());
		i.putExtra("DIRECTORY_EMAIL", calendarListFromDateSelect.get(index)
				.get("DIRECTORY_EMAIL").toString());
		i.putExtra("ImagePath", calendarListFromDateSelect.get(index)
				.get("ImagePath").toString());
		i.putExtra("EXHIBITION_TIME_BETWEEN", calendarListFromDateSelect.get(
				index).get("EXHIBITION_TIME_BETWEEN").toString());
		startActivity(i);

	}

	/**
	 * on back key press, pop up the child view
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activityStack.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the slide animation used for the next activity change.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void alertDialog() {
		// The dialog is attached to the grandparent activity, which is two levels up the activity
		// nesting. It cannot be cancelled, so only its three buttons close it.
		dialog = new Dialog(getParent().getParent(),
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.setContentView(R.layout.custom_dialog_rate);

		btnRemind = (Button) dialog.findViewById(R.id.btnRemind);
		btnRate = (Button) dialog.findViewById(R.id.btnRate);
		btnNo = (Button) dialog.findViewById(R.id.btnNo);

		btnRemind.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnNo.setOnClickListener(this);

		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onDownloadFileComplete(boolean result,
			ArrayList<HashMap<String, String>> calendarList, boolean toDO,
			boolean Refresh) {
		if (result) {
			// Replaces the list that calendarUpdater and the day taps read, then rebuilds the grid
			// so the days are flagged against it.
			this.calendarList = calendarList;
			Log.e("onDownloadFileComplete", "" + calendarList.size());

			lastSetup();
			new CalendarTask(CalendarActivity.this, calendarList, formattedDate,
					"first").execute();

			// The rating prompt appears once more than 10 launches have been counted and the user
			// has never answered no or rate. The count is reset so that it has to build up again.
			if ((ThaiExhibitionApp.countAct > 10)
					&& (ThaiExhibitionApp.countNotNo == 0)) {
				ThaiExhibitionApp.countAct = 0;
				alertDialog();
			}
		}
	}

	@Override
	public void onDownloadDateComplete(boolean result,
			ArrayList<HashMap<String, String>> calendarListFromDateSelect) {
		if (result) {
			// The list is rebuilt for the new rows on every successful answer, while a failed one
			// leaves the previous list showing.
			this.calendarListFromDateSelect = calendarListFromDateSelect;
			System.out.println(this.calendarListFromDateSelect.size());
			Log.e("Click Click Click", "Click Click Click");
			initWidgetAfterGrid();
			setupWidgetAfterGrid();
			setValueAfterGrid();

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Starting and stopping analytics tracking goes with the activity's visible lifetime;
			// errors are ignored in the same way as in setAnalytics.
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
