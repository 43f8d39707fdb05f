/*
 * Filters an already-downloaded exhibition list down to the entries running on one chosen date and
 * returns them to the creating activity through OnDownloadDateTaskComplete. The constructor keeps
 * the list, the date and a mode string. onPreExecute shows a spinner on the parent activity only
 * in the "second" mode, doInBackground builds a new list of copied maps, and onPostExecute closes
 * that spinner and calls back. Each entry's openResult and closeResult must be yyyyMMdd strings,
 * as ExhibitionTask stores them.
 */
package com.beltetia.thaiexhibition.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.beltetia.thaiexhibition.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarTask extends AsyncTask<String, Integer, Boolean> {

	private ProgressDialog mProgressDialog;

	private HashMap<String, String> map;

	private OnDownloadDateTaskComplete callback;
	private Activity activity;
	private boolean rs = false;
	private boolean toDO = false;
	private Utils utils;

	private ArrayList<HashMap<String, String>> calendarListFromDateSelect;
	private ArrayList<HashMap<String, String>> calendarList;
	private String dateOnClick;
	private String first;
	private String formattedDate;

	@SuppressLint("SimpleDateFormat")
	public CalendarTask(Activity act,
			ArrayList<HashMap<String, String>> calendarList, String date,
			String first) {
		// The spinner is attached to the parent of the passed activity, while the passed activity
		// itself must implement OnDownloadDateTaskComplete or the cast below throws
		// ClassCastException.
		this.activity = act.getParent();

		this.callback = (OnDownloadDateTaskComplete) act;
		this.calendarList = calendarList;
		this.dateOnClick = date;
		this.first = first;
		this.utils = new Utils();

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

		this.formattedDate = df.format(c.getTime());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only the exact string "second" shows the spinner; any other value runs without one, and
		// a null value throws here.
		if (first.equals("second")) {
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setMessage("Downloading...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {

		try {

			calendarListFromDateSelect = new ArrayList<HashMap<String, String>>();

			// keep the exhibitions whose open/close range contains the selected date
			for (int i = 0; i < calendarList.size(); i++) {

				// Stripping dashes turns "2024-01-15" into 20240115 so it compares as a number
				// against the stored yyyyMMdd bounds; repeating it on later passes changes
				// nothing.
				dateOnClick = dateOnClick.replace("-", "");
				System.out.println("dateOnClick" + dateOnClick);

				// Both bounds are inclusive, and the numeric order of eight-digit yyyyMMdd values
				// matches date order: with openResult 20240110 and closeResult 20240120, dates
				// 20240115 and 20240120 are kept and 20240121 is not.
				if (Integer.parseInt(calendarList.get(i).get("openResult")) <= Integer
						.parseInt(dateOnClick)
						&& Integer.parseInt(dateOnClick) <= Integer
								.parseInt(calendarList.get(i)
										.get("closeResult"))) {

					// Each match gets a fresh map, so the result list shares no map objects with
					// calendarList.
					map = new HashMap<String, String>();

					map.put("openResult",
							calendarList.get(i).get("openResult"));
					map.put("closeResult",
							calendarList.get(i).get("closeResult"));
					map.put("EXHIBITION_TIME_BETWEEN",
							calendarList.get(i).get("EXHIBITION_TIME_BETWEEN"));
					map.put("EXHIBITION_ID",
							calendarList.get(i).get("EXHIBITION_ID"));
					map.put("EXHIBITION_NAME",
							calendarList.get(i).get("EXHIBITION_NAME"));
					map.put("EXHIBITION_PIC",
							calendarList.get(i).get("EXHIBITION_PIC"));
					map.put("EXHIBITION_TIME",
							calendarList.get(i).get("EXHIBITION_TIME"));
					map.put("EXHIBITION_DETAIL",
							calendarList.get(i).get("EXHIBITION_DETAIL"));
					map.put("EXHIBITION_TIMECLOSE",
							calendarList.get(i).get("EXHIBITION_TIMECLOSE"));
					map.put("EXHIBITION_DURATION",
							calendarList.get(i).get("EXHIBITION_DURATION"));
					map.put("DIRECTORY_NAME",
							calendarList.get(i).get("DIRECTORY_NAME"));
					map.put("DIRECTORY_ID",
							calendarList.get(i).get("DIRECTORY_ID"));
					map.put("DIRECTORY_PIC",
							calendarList.get(i).get("DIRECTORY_PIC"));
					map.put("DIRECTORY_gps",
							calendarList.get(i).get("DIRECTORY_gps"));
					map.put("DIRECTORY_ADDRESS",
							calendarList.get(i).get("DIRECTORY_ADDRESS"));
					map.put("DIRECTORY_PHONE",
							calendarList.get(i).get("DIRECTORY_PHONE"));
					map.put("DIRECTORY_EMAIL",
							calendarList.get(i).get("DIRECTORY_EMAIL"));
					map.put("ImagePath", calendarList.get(i).get("ImagePath"));

					calendarListFromDateSelect.add(map);

				}

			}

			rs = true;

		} catch (Exception e) {

			e.printStackTrace();
			rs = false;
		}

		return rs;

	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (first.equals("second")) {
			mProgressDialog.dismiss();
		}
		// On failure the activity is never called back; only the spinner is closed.
		if (result) {
			System.out.println(calendarListFromDateSelect.size());
			callback.onDownloadDateComplete(result, calendarListFromDateSelect);
		}
	}

	public interface OnDownloadDateTaskComplete {
		void onDownloadDateComplete(boolean result,
				ArrayList<HashMap<String, String>> calendarListFromDateSelect);

	}

}
