/*
 * Downloads the exhibition list as JSON, turns each entry's open and close dates into yyyyMMdd
 * values, labels the entry against today's date and returns the list to the creating activity.
 * doInBackground drives the work per entry, calling checkDateToInt for the numeric dates and then
 * checkDateToString for display month names. Both helpers pass their results back through instance
 * fields rather than return values, so they must run in that order within one entry. Every map is
 * also appended to the shared ThaiExhibitionApp.calendarList, which is cleared first and which
 * CalendarTask later filters by date.
 */
package com.beltetia.thaiexhibition.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.beltetia.thaiexhibition.ThaiExhibitionApp;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionTask extends AsyncTask<String, Integer, Boolean> {

	private ProgressDialog mProgressDialog;

	private HashMap<String, String> map;

	private OnDownloadFileTaskComplete callback;
	private Activity activity;
	private boolean rs = false;
	/**
	 * Set once any entry is running today and never reset, so it tells the callback whether at
	 * least one "Today Exhibition" exists.
	 */
	private boolean toDO = false;
	private boolean isCancelled = false;
	private Utils utils;

	private ArrayList<HashMap<String, String>> exhibitionList;
	
	/**
	 * Not read by the task itself; it is passed back unchanged in the callback.
	 */
	private boolean Refresh;

	/**
	 * Per-entry scratch values, overwritten on each loop pass; resultOpen and resultClose are
	 * yyyyMMdd, built from the day in the raw text plus the month and year from openResult or
	 * closeResult.
	 */
	private String resultOpen;
	private String resultCurrent;
	private String resultClose;

	private String currentDay;
	private String currentMonth;
	private String currentYear;

	private String closeDay;
	private String closeMonth;
	private String closeYear;

	private String openDay;
	private String openMonth;
	private String openMonthChar;
	private String openYear;
	/**
	 * Display month names written by checkDateToString and read straight after that call in
	 * doInBackground.
	 */
	private String openExh;
	private String closeExh;

	private Integer openDateInt;

	private Integer closeDateInt;

	/**
	 * yyyyMMdd strings written by checkDateToInt; doInBackground reads them right after the call,
	 * so they hold the current entry's dates.
	 */
	private String openResult;
	private String closeResult;

	private Integer resultYear;
	private String formattedDate;

	@SuppressLint("SimpleDateFormat")
	public ExhibitionTask(Activity act, boolean Refresh) {
		// The spinner uses the parent of the passed activity, while the passed activity must
		// implement OnDownloadFileTaskComplete or the cast throws ClassCastException.
		this.activity = act.getParent();

		this.callback = (OnDownloadFileTaskComplete) act;
		this.Refresh = Refresh;

		this.utils = new Utils();

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

		// Today's date, fixed when the task is built, is the reference for the Today/Upcoming
		// split.
		this.formattedDate = df.format(c.getTime());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage("Downloading...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The shared list is emptied before the download, so if parsing fails it is left holding
		// only the entries read before the failure.
		ThaiExhibitionApp.calendarList.clear();
		try {

			JSONArray data = new JSONArray(
					utils.getJSONUrl(ThaiExhibitionApp.urlExhibition));

			exhibitionList = new ArrayList<HashMap<String, String>>();

			// loop through all exhibitions
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				// The dates are lowercased so month names such as "Jan" match the lowercase keys
				// that checkDateToInt looks for.
				checkDateToInt(c.getString("EXHIBITION_TIME").toString()
						.toLowerCase(), c.getString("EXHIBITION_TIMECLOSE")
						.toString().toLowerCase());

				// The day is read by its fixed position in dd?MM?yyyy or dd?mmm?yyyy, month and year
				// from the numeric dates; a shorter string throws StringIndexOutOfBoundsException,
				// which the JSONException handler does not catch.
				openDay = c.getString("EXHIBITION_TIME").substring(0, 2)
						.toString();
				// Month and year come from the normalized openResult, so a word month such as
				// "jan" is already "01" here.
				openMonth = openResult.substring(4, 6);
				openYear = openResult.substring(0, 4);

				// Characters 3 to 5 of the raw open date give a month word such as "jan" in
				// "05-jan-2024"; checkDateToString falls back to it only when the numeric month is
				// not 01 to 12.
				openMonthChar = c.getString("EXHIBITION_TIME").substring(3, 6)
						.toString();

				resultOpen = openYear + openMonth + openDay;

				closeDay = c.getString("EXHIBITION_TIMECLOSE")
						.substring(0, 2).toString();
				closeMonth = closeResult.substring(4, 6);
				closeYear = closeResult.substring(0, 4);

				resultClose = closeYear + closeMonth + closeDay;

				// add to Today list or Upcoming list
				map = new HashMap<String, String>();

				// A non-numeric range, such as one holding a word that is no month, is treated as
				// upcoming rather than failing the whole download.
				try {
					// With today 20240115, a range 20240110 to 20240120 is Today and one opening
					// 20240201 is Upcoming, while one that closed on 20240105 gets no Category key
					// yet is still added to both lists.
					if (Integer.parseInt(resultOpen) <= Integer
							.parseInt(formattedDate)
							&& Integer.parseInt(formattedDate) <= Integer
									.parseInt(resultClose)) {
						map.put("Category", "Today Exhibition");
						toDO = true;
					} else if (Integer.parseInt(resultOpen) > Integer
							.parseInt(formattedDate)) {
						map.put("Category", "Upcoming Exhibition");
					}
				} catch (Exception e) {
					map.put("Category", "Upcoming Exhibition");
					Log.e("Upcoming Exhibition", i + " : " + "Upcoming Exhibition");
					Log.e("resultOpen", resultOpen);
					Log.e("resultCurrent", formattedDate);
					Log.e("resultClose", resultClose);
				}

				checkDateToString(openMonth, openMonthChar, closeMonth);

				Log.e(openResult, closeResult);

				String space = " ";
				// When both months read the same, the open month and its space are dropped: 05 Jan
				// to 20 Jan gives "05 - 20 Jan 2024", while 28 Jan to 03 Feb gives "28 Jan - 03
				// Feb 2024"; only the close year is shown.
				if (openExh.equals(closeExh)) {
					openExh = "";
					space = "";
				}
				map.put("openResult", openResult);
				map.put("closeResult", closeResult);
				map.put("EXHIBITION_TIME_BETWEEN", openDay + space + openExh
						+ " - " + closeDay + " " + closeExh + " " + closeYear);

				map.put("EXHIBITION_ID", c.getString("EXHIBITION_ID"));
				map.put("EXHIBITION_NAME", c.getString("EXHIBITION_NAME"));
				map.put("EXHIBITION_PIC", c.getString("EXHIBITION_PIC"));
				map.put("EXHIBITION_TIME", c.getString("EXHIBITION_TIME"));
				map.put("EXHIBITION_DETAIL", c.getString("EXHIBITION_DETAIL"));
				map.put("EXHIBITION_TIMECLOSE",
						c.getString("EXHIBITION_TIMECLOSE"));
				map.put("EXHIBITION_DURATION",
						c.getString("EXHIBITION_DURATION"));
				map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));
				map.put("DIRECTORY_ID", c.getString("DIRECTORY_ID"));
				map.put("DIRECTORY_PIC", c.getString("DIRECTORY_PIC"));
				map.put("DIRECTORY_gps", c.getString("DIRECTORY_gps"));
				map.put("DIRECTORY_ADDRESS", c.getString("DIRECTORY_ADDRESS"));
				map.put("DIRECTORY_PHONE", c.getString("DIRECTORY_PHONE"));
				map.put("DIRECTORY_EMAIL", c.getString("DIRECTORY_EMAIL"));
				map.put("ImagePath", c.getString("ImagePath"));

				exhibitionList.add(map);

				// The same map object goes into both lists, so a change to one entry shows in the
				// other.
				ThaiExhibitionApp.calendarList.add(map);

			}

			rs = true;

		} catch (JSONException e) {

			e.printStackTrace();
			rs = false;
		}

		return rs;

	}

	// Converts "dd-mmm-yyyy" / "dd-MM-yyyy" dates into "yyyyMMdd" strings
	private void checkDateToInt(String open, String close) {
		// Each pass of the chain swaps at most one month name in both strings, chosen by the first
		// month found in either date, and removes the dashes. Trace: "05-jan-2024" and
		// "03-feb-2024" first give "05012024" and "03feb2024", the recursive pass gives
		// "03022024", and the slices produce openResult 20240105 and closeResult 20240203.
		String txt = "";
		String txt2 = "";

		if (open.toString().contains("jan") || close.toString().contains("jan")) {
			txt = open.replace("-", "").replace("jan", "01");
			txt2 = close.replace("-", "").replace("jan", "01");
		} else if (open.toString().contains("feb") || close.toString().contains("feb")) {
			txt = open.replace("-", "").replace("feb", "02");
			txt2 = close.replace("-", "").replace("feb", "02");
		} else if (open.toString().contains("mar") || close.toString().contains("mar")) {
			txt = open.replace("-", "").replace("mar", "03");
			txt2 = close.replace("-", "").replace("mar", "03");
		} else if (open.toString().contains("apr") || close.toString().contains("apr")) {
			txt = open.replace("-", "").replace("apr", "04");
			txt2 = close.replace("-", "").replace("apr", "04");
		} else if (open.toString().contains("may") || close.toString().contains("may")) {
			txt = open.replace("-", "").replace("may", "05");
			txt2 = close.replace("-", "").replace("may", "05");
		} else if (open.toString().contains("jun") || close.toString().contains("jun")) {
			txt = open.replace("-", "").replace("jun", "06");
			txt2 = close.replace("-", "").replace("jun", "06");
		} else if (open.toString().contains("jul") || close.toString().contains("jul")) {
			txt = open.replace("-", "").replace("jul", "07");
			txt2 = close.replace("-", "").replace("jul", "07");
		} else if (open.toString().contains("aug") || close.toString().contains("aug")) {
			txt = open.replace("-", "").replace("aug", "08");
			txt2 = close.replace("-", "").replace("aug", "08");
		} else if (open.toString().contains("sep") || close.toString().contains("sep")) {
			txt = open.replace("-", "").replace("sep", "09");
			txt2 = close.replace("-", "").replace("sep", "09");
		} else if (open.toString().contains("oct") || close.toString().contains("oct")) {
			txt = open.replace("-", "").replace("oct", "10");
			txt2 = close.replace("-", "").replace("oct", "10");
		} else if (open.toString().contains("nov") || close.toString().contains("nov")) {
			txt = open.replace("-", "").replace("nov", "11");
			txt2 = close.replace("-", "").replace("nov", "11");
		} else if (open.toString().contains("dec") || close.toString().contains("dec")) {
			txt = open.replace("-", "").replace("dec", "12");
			txt2 = close.replace("-", "").replace("dec", "12");
		} else {
			txt = open.replace("-", "");
			txt2 = close.replace("-", "");
		}

		// Each pass replaces one month's name; when the two dates name different months, another
		// pass replaces the other.
		if (!(txt + txt2).matches("[0-9]*") && !(txt + txt2).equals((open + close).replace("-", ""))) {
			checkDateToInt(txt, txt2);
			return;
		}

		// The slices assume ddMMyyyy of at least eight characters after the swap; an unrecognised
		// word ends the recursion unchanged, so letters reach these slices and later make
		// Integer.parseInt fail, which files the entry as Upcoming.
		String openYearPart = txt.substring(4, 8);
		String openMonthPart = txt.substring(2, 4);
		String openDayPart = txt.substring(0, 2);

		String closeYearPart = txt2.substring(4, 8);
		String closeMonthPart = txt2.substring(2, 4);
		String closeDayPart = txt2.substring(0, 2);

		openResult = openYearPart + openMonthPart + openDayPart;
		closeResult = closeYearPart + closeMonthPart + closeDayPart;

	}

	// Turns numeric or lowercase month parts into short English month names
	private void checkDateToString(String open, String openChar,
			String close) {

		// open and close are the two-digit months sliced from openResult and closeResult, so "03"
		// becomes "Mar"; the raw month word in openChar is used only when open is none of 01 to
		// 12.
		if (open.toString().toLowerCase().contains("01")) {
			openExh = open.toString().replace("01", "Jan");
		} else if (open.toString().toLowerCase().contains("02")) {
			openExh = open.toString().replace("02", "Feb");
		} else if (open.toString().toLowerCase().contains("03")) {
			openExh = open.toString().replace("03", "Mar");
		} else if (open.toString().toLowerCase().contains("04")) {
			openExh = open.toString().replace("04", "Apr");
		} else if (open.toString().toLowerCase().contains("05")) {
			openExh = open.toString().replace("05", "May");
		} else if (open.toString().toLowerCase().contains("06")) {
			openExh = open.toString().replace("06", "Jun");
		} else if (open.toString().toLowerCase().contains("07")) {
			openExh = open.toString().replace("07", "Jul");
		} else if (open.toString().toLowerCase().contains("08")) {
			openExh = open.toString().replace("08", "Aug");
		} else if (open.toString().toLowerCase().contains("09")) {
			openExh = open.toString().replace("09", "Sep");
		} else if (open.toString().toLowerCase().contains("10")) {
			openExh = open.toString().replace("10", "Oct");
		} else if (open.toString().toLowerCase().contains("11")) {
			openExh = open.toString().replace("11", "Nov");
		} else if (open.toString().toLowerCase().contains("12")) {
			openExh = open.toString().replace("12", "Dec");
		} else {

			if (openChar.toString().toLowerCase().contains("jan")) {
				openExh = openChar.toString().replace("jan", "Jan");
			} else if (openChar.toString().toLowerCase().contains("feb")) {
				openExh = openChar.toString().replace("feb", "Feb");
			} else if (openChar.toString().toLowerCase().contains("mar")) {
				openExh = openChar.toString().replace("mar", "Mar");
			} else if (openChar.toString().toLowerCase().contains("apr")) {
				openExh = openChar.toString().replace("apr", "Apr");
			} else if (openChar.toString().toLowerCase().contains("may")) {
				openExh = openChar.toString().replace("may", "May");
			} else if (openChar.toString().toLowerCase().contains("jun")) {
				openExh = openChar.toString().replace("jun", "Jun");
			} else if (openChar.toString().toLowerCase().contains("jul")) {
				openExh = openChar.toString().replace("jul", "Jul");
			} else if (openChar.toString().toLowerCase().contains("aug")) {
				openExh = openChar.toString().replace("aug", "Aug");
			} else if (openChar.toString().toLowerCase().contains("sep")) {
				openExh = openChar.toString().replace("sep", "Sep");
			} else if (openChar.toString().toLowerCase().contains("oct")) {
				openExh = openChar.toString().replace("oct", "Oct");
			} else if (openChar.toString().toLowerCase().contains("nov")) {
				openExh = openChar.toString().replace("nov", "Nov");
			} else if (openChar.toString().toLowerCase().contains("dec")) {
				openExh = openChar.toString().replace("dec", "Dec");
			}

		}

		// The close month has no word fallback: if close is none of 01 to 12, closeExh keeps the
		// value from the previous entry, or null on the first one.
		if (close.toString().toLowerCase().contains("01")) {
			closeExh = close.toString().replace("01", "Jan");
		} else if (close.toString().toLowerCase().contains("02")) {
			closeExh = close.toString().replace("02", "Feb");
		} else if (close.toString().toLowerCase().contains("03")) {
			closeExh = close.toString().replace("03", "Mar");
		} else if (close.toString().toLowerCase().contains("04")) {
			closeExh = close.toString().replace("04", "Apr");
		} else if (close.toString().toLowerCase().contains("05")) {
			closeExh = close.toString().replace("05", "May");
		} else if (close.toString().toLowerCase().contains("06")) {
			closeExh = close.toString().replace("06", "Jun");
		} else if (close.toString().toLowerCase().contains("07")) {
			closeExh = close.toString().replace("07", "Jul");
		} else if (close.toString().toLowerCase().contains("08")) {
			closeExh = close.toString().replace("08", "Aug");
		} else if (close.toString().toLowerCase().contains("09")) {
			closeExh = close.toString().replace("09", "Sep");
		} else if (close.toString().toLowerCase().contains("10")) {
			closeExh = close.toString().replace("10", "Oct");
		} else if (close.toString().toLowerCase().contains("11")) {
			closeExh = close.toString().replace("11", "Nov");
		} else if (close.toString().toLowerCase().contains("12")) {
			closeExh = close.toString().replace("12", "Dec");
		}

	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		System.out.println(result);
		// The callback fires only on success; the spinner is dismissed on both paths.
		if (result) {
			System.out.println(exhibitionList.size());
			mProgressDialog.dismiss();
			callback.onDownloadFileComplete(result, exhibitionList, toDO, Refresh);
		}
		mProgressDialog.dismiss();
	}

	public interface OnDownloadFileTaskComplete {
		void onDownloadFileComplete(boolean result,
				ArrayList<HashMap<String, String>> exhibitionList, boolean toDo, boolean Refresh);

	}

}
