/*
 * Fetches every exhibition from ThaiExhibitionApp.urlExhibition, files each as running today or
 * upcoming by comparing its open and close dates with the device date, and builds a display range
 * for it. Results go only into the shared static ThaiExhibitionApp.nearByList, which
 * doInBackground clears first; nothing is passed back to the caller. For each entry,
 * checkDateToInt turns the two date strings into yyyyMMdd values in openResult and closeResult.
 * checkDateToString then turns the two-digit months back into capitalized abbreviations in openExh
 * and closeExh. These fields are instance state rewritten on every loop pass, so the two helpers
 * must run in that order.
 */
package com.beltetia.thaiexhibition.task;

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

public class NearByLocationTask extends
		AsyncTask<String, Integer, Boolean> {
	private Utils utils;
	/**
	 * These are scratch fields, rewritten for each exhibition in the loop. A value from one entry
	 * can carry into the next whenever a helper leaves a field unassigned.
	 */
	private String resultOpen, resultClose, formattedDate,openYear,openMonth,openDay,closeYear,closeMonth,closeDay;
	private String openMonthChar,openExh,closeExh,openResult,closeResult;
	private boolean rs = false;
	private ArrayList<HashMap<String, String>> nearByList;
	private HashMap<String, String> map;

	public NearByLocationTask() {
		
		utils = new Utils();

		// Today's date is taken once, when the task is built, as a yyyyMMdd string so it compares
		// numerically with the exhibition dates. A task built before midnight and run after it
		// still uses the earlier day.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

		formattedDate = df.format(c.getTime());

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The shared list is emptied before the download, so after a JSONException it holds only
		// the entries added before the failure.
		ThaiExhibitionApp.nearByList.clear();
		try {
			JSONArray data = new JSONArray(utils.getJSONUrl(ThaiExhibitionApp.urlExhibition));
			nearByList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				// Lowercasing lets checkDateToInt match month names such as jan whatever case the
				// server sends.
				String openEx = c.getString("EXHIBITION_TIME").toString().toLowerCase();
				String closeEx = c.getString("EXHIBITION_TIMECLOSE").toString().toLowerCase();
				checkDateToInt(openEx, closeEx);

				// The day is the first two characters of the raw string, and the month text is
				// taken from indexes 3 to 5 in its original case. The raw value is therefore read
				// as a two-digit day, one separator, then a three-letter month.
				openDay = c.getString("EXHIBITION_TIME").substring(0, 2).toString();
				openMonth = openResult.substring(4, 6);
				openYear = openResult.substring(0, 4);
				openMonthChar = c.getString("EXHIBITION_TIME").substring(3, 6).toString();
				// This rebuilds the date as yyyyMMdd from openResult's year and month and the raw
				// day.
				resultOpen = openYear + openMonth + openDay;
				
				closeDay = c.getString("EXHIBITION_TIMECLOSE").substring(0, 2).toString();
				closeMonth = closeResult.substring(4, 6);
				closeYear = closeResult.substring(0, 4);

				resultClose = closeYear + closeMonth + closeDay;
			
				

				map = new HashMap<String, String>();
				try {
					// Because all three values are yyyyMMdd, integer order matches calendar order.
					// An entry that opened on or before today and closes on or after today is
					// running today, and one that opens after today is upcoming. One whose close
					// date has already passed gets no Category key at all.
					if (Integer.parseInt(resultOpen) <= Integer.parseInt(formattedDate) && Integer.parseInt(formattedDate) <= Integer.parseInt(resultClose)) {
						map.put("Category", "Today Exhibition");
					}else if(Integer.parseInt(resultOpen) > Integer.parseInt(formattedDate)){
						map.put("Category", "Upcoming Exhibition");
					}
				} catch (Exception e) {
					map.put("Category", "Upcoming Exhibition");
					Log.e("Upcoming Exhibition", i+" : Upcoming Exhibition");
					Log.e("resultOpen", resultOpen);
					Log.e("resultCurrent", formattedDate);
					Log.e("resultClose", resultClose);
				}
				
				// openMonth comes from openResult; openMonthChar is the raw month text, used only
				// when openMonth is not a two-digit month.
				checkDateToString(openMonth, openMonthChar, closeMonth);
				
				Log.e(openResult, closeResult);
				
				String space = " ";
				
				// When both dates fall in the same month, the opening month and its space are
				// dropped, so the range reads 03 - 10 Jan YYYY instead of 03 Jan - 10 Jan YYYY.
				// Different months give 03 Jan - 10 Feb YYYY. Only the months are compared, so the
				// same month in different years is also shortened.
				if(openExh.equals(closeExh)){
					openExh="";
					space="";
					
				}
					
				map.put("openResult", openResult);
				map.put("closeResult", closeResult);
				map.put("EXHIBITION_TIME_BETWEEN",openDay + space + openExh + " - " + closeDay + " " + closeExh+ " " + closeYear);
				// A missing key here raises JSONException, which stops the whole loop, and this
				// entry is not added.
				map.put("EXHIBITION_ID", c.getString("EXHIBITION_ID"));
				map.put("EXHIBITION_NAME", c.getString("EXHIBITION_NAME"));
				map.put("EXHIBITION_PIC", c.getString("EXHIBITION_PIC"));
				map.put("EXHIBITION_TIME", c.getString("EXHIBITION_TIME"));
				map.put("EXHIBITION_DETAIL", c.getString("EXHIBITION_DETAIL"));
				map.put("EXHIBITION_TIMECLOSE", c.getString("EXHIBITION_TIMECLOSE"));
				map.put("EXHIBITION_DURATION",c.getString("EXHIBITION_DURATION"));
				map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));
				map.put("DIRECTORY_ID", c.getString("DIRECTORY_ID"));
				map.put("DIRECTORY_PIC",  c.getString("DIRECTORY_PIC"));
				map.put("DIRECTORY_gps", c.getString("DIRECTORY_gps"));
				map.put("DIRECTORY_ADDRESS", c.getString("DIRECTORY_ADDRESS"));
				map.put("DIRECTORY_PHONE", c.getString("DIRECTORY_PHONE"));
				map.put("DIRECTORY_EMAIL", c.getString("DIRECTORY_EMAIL"));
				map.put("ImagePath", c.getString("ImagePath"));
				
				nearByList.add(map);
				// The same map object goes into both lists, so a change to an entry shows in both.
				ThaiExhibitionApp.nearByList.add(map);
			}
			this.rs = true;
		} catch (JSONException e) {
			e.printStackTrace();

			this.rs = false;
		}
		return this.rs;
	}
	/**
	 * Converts two lowercased dates, written as day, month name and year with dashes, into
	 * yyyyMMdd strings stored in openResult and closeResult. Each pass strips dashes and replaces
	 * the first month name found in either string, checking jan through dec in order. For example,
	 * DD-jan-YYYY becomes DD01YYYY and then YYYY01DD.
	 */
	private void checkDateToInt(String openEx,String closeEx){
		String open,close;
		if(!openEx.toString().contains("jan") && !closeEx.toString().contains("jan")){
			if(!openEx.toString().contains("feb") && !closeEx.toString().contains("feb")){
				if(!openEx.toString().contains("mar") && !closeEx.toString().contains("mar")){
					if(!openEx.toString().contains("apr") && !closeEx.toString().contains("apr")){
						if(!openEx.toString().contains("may") && !closeEx.toString().contains("may")){
							if(!openEx.toString().contains("jun") && !closeEx.toString().contains("jun")){
								if(!openEx.toString().contains("jul") && !closeEx.toString().contains("jul")){
									if(!openEx.toString().contains("aug") && !closeEx.toString().contains("aug")){
										if(!openEx.toString().contains("sep") && !closeEx.toString().contains("sep")){
											if(!openEx.toString().contains("oct") && !closeEx.toString().contains("oct")){
												if(!openEx.toString().contains("nov") && !closeEx.toString().contains("nov")){
													if(!openEx.toString().contains("dec") && !closeEx.toString().contains("dec")){
														// When neither string holds a month name, only the
														// dashes are removed and the text is used as it is.
														open = openEx.replace("-", "");
														close = closeEx.replace("-", "");
													}else{
														open = openEx.replace("-", "").replace("dec","12");
														close = closeEx.replace("-", "").replace("dec","12");
													}
												}else{
													open = openEx.replace("-", "").replace("nov","11");
													close = closeEx.replace("-", "").replace("nov","11");
												}
											}else{
												open = openEx.replace("-", "").replace("oct","10");
												close = closeEx.replace("-", "").replace("oct","10");
											}
										}else{
											open = openEx.replace("-", "").replace("sep","09");
											close = closeEx.replace("-", "").replace("sep","09");
										}
									}else{
										open = openEx.replace("-", "").replace("aug","08");
										close = closeEx.replace("-", "").replace("aug","08");
									}
								}else{
									open = openEx.replace("-", "").replace("jul","07");
									close = closeEx.replace("-", "").replace("jul","07");
								}
							}else{
								open = openEx.replace("-", "").replace("jun","06");
								close = closeEx.replace("-", "").replace("jun","06");
							}
						}else{
							open = openEx.replace("-", "").replace("may","05");
							close = closeEx.replace("-", "").replace("may","05");
						}
					}else{
						open = openEx.replace("-", "").replace("apr","04");
						close = closeEx.replace("-", "").replace("apr","04");
					}
				}else{
					open = openEx.replace("-", "").replace("mar","03");
					close = closeEx.replace("-", "").replace("mar","03");
				}
			}else{
				open = openEx.replace("-", "").replace("feb","02");
				close = closeEx.replace("-", "").replace("feb","02");
			}
		}else{
			open = openEx.replace("-", "").replace("jan","01");
			close = closeEx.replace("-", "").replace("jan","01");
		}
		// Each pass replaces one month's name; when the two dates name different months, another
		// pass replaces the other.
		if(!(open + close).matches("[0-9]*") && !(open + close).equals((openEx + closeEx).replace("-", ""))){
			checkDateToInt(open, close);
			return;
		}
		// Reorders ddMMyyyy into yyyyMMdd by position. A string shorter than eight characters
		// makes substring throw StringIndexOutOfBoundsException, which the JSONException handler
		// in doInBackground does not catch.
		openResult = open.substring(4, 8)+open.substring(2,4) + open.substring(0,2);
		closeResult = close.substring(4, 8)+close.substring(2,4) +close.substring(0,2);
	}
	/**
	 * Maps numeric months back to three-letter names for display. openEx and closeEx are the
	 * two-digit months from the yyyyMMdd results, and openExChar is the raw month text, tried only
	 * when the opening month matches none of 01 to 12. The closing month has no fallback: if it
	 * matches nothing, closeExh keeps the previous exhibition's value, or stays null on the first.
	 */
	private void checkDateToString(String openEx,String openExChar,String closeEx){
		if(openEx.toString().toLowerCase().contains("01")){
			openExh = openEx.toString().replace("01", "Jan");
		}else if(openEx.toString().toLowerCase().contains("02")){
			openExh = openEx.toString().replace("02", "Feb");
		}else if(openEx.toString().toLowerCase().contains("03")){
			openExh = openEx.toString().replace("03", "Mar");
		}else if(openEx.toString().toLowerCase().contains("04")){
			openExh = openEx.toString().replace("04", "Apr");
		}else if(openEx.toString().toLowerCase().contains("05")){
			openExh = openEx.toString().replace("05", "May");
		}else if(openEx.toString().toLowerCase().contains("06")){
			openExh = openEx.toString().replace("06", "Jun");
		}else if(openEx.toString().toLowerCase().contains("07")){
			openExh = openEx.toString().replace("07", "Jul");
		}else if(openEx.toString().toLowerCase().contains("08")){
			openExh = openEx.toString().replace("08", "Aug");
		}else if(openEx.toString().toLowerCase().contains("09")){
			openExh = openEx.toString().replace("09", "Sep");
		}else if(openEx.toString().toLowerCase().contains("10")){
			openExh = openEx.toString().replace("10", "Oct");
		}else if(openEx.toString().toLowerCase().contains("11")){
			openExh = openEx.toString().replace("11", "Nov");
		}else if(openEx.toString().toLowerCase().contains("12")){
			openExh = openEx.toString().replace("12", "Dec");
		}else if(openExChar.toString().toLowerCase().contains("jan")){
			openExh = openExChar.toString().replace("jan", "Jan");
		}else if(openExChar.toString().toLowerCase().contains("feb")){
			openExh = openExChar.toString().replace("feb", "Feb");
		}else if(openExChar.toString().toLowerCase().contains("mar")){
			openExh = openExChar.toString().replace("mar", "Mar");
		}else if(openExChar.toString().toLowerCase().contains("apr")){
			openExh = openExChar.toString().replace("apr", "Apr");
		}else if(openExChar.toString().toLowerCase().contains("may")){
			openExh = openExChar.toString().replace("may", "May");
		}else if(openExChar.toString().toLowerCase().contains("jun")){
			openExh = openExChar.toString().replace("jun", "Jun");
		}else if(openExChar.toString().toLowerCase().contains("jul")){
			openExh = openExChar.toString().replace("jul", "Jul");
		}else if(openExChar.toString().toLowerCase().contains("aug")){
			openExh = openExChar.toString().replace("aug", "Aug");
		}else if(openExChar.toString().toLowerCase().contains("sep")){
			openExh = openExChar.toString().replace("sep", "Sep");
		}else if(openExChar.toString().toLowerCase().contains("oct")){
			openExh = openExChar.toString().replace("oct", "Oct");
		}else if(openExChar.toString().toLowerCase().contains("nov")){
			openExh = openExChar.toString().replace("nov", "Nov");
		}else if(openExChar.toString().toLowerCase().contains("dec")){
			openExh = openExChar.toString().replace("dec", "Dec");
		}
		if(closeEx.toString().toLowerCase().contains("01")){
			closeExh = closeEx.toString().replace("01", "Jan");
		}else if(closeEx.toString().toLowerCase().contains("02")){
			closeExh = closeEx.toString().replace("02", "Feb");
		}else if(closeEx.toString().toLowerCase().contains("03")){
			closeExh = closeEx.toString().replace("03", "Mar");
		}else if(closeEx.toString().toLowerCase().contains("04")){
			closeExh = closeEx.toString().replace("04", "Apr");
		}else if(closeEx.toString().toLowerCase().contains("05")){
			closeExh = closeEx.toString().replace("05", "May");
		}else if(closeEx.toString().toLowerCase().contains("06")){
			closeExh = closeEx.toString().replace("06", "Jun");
		}else if(closeEx.toString().toLowerCase().contains("07")){
			closeExh = closeEx.toString().replace("07", "Jul");
		}else if(closeEx.toString().toLowerCase().contains("08")){
			closeExh = closeEx.toString().replace("08", "Aug");
		}else if(closeEx.toString().toLowerCase().contains("09")){
			closeExh = closeEx.toString().replace("09", "Sep");
		}else if(closeEx.toString().toLowerCase().contains("10")){
			closeExh = closeEx.toString().replace("10", "Oct");
		}else if(closeEx.toString().toLowerCase().contains("11")){
			closeExh = closeEx.toString().replace("11", "Nov");
		}else if(closeEx.toString().toLowerCase().contains("12")){
			closeExh = closeEx.toString().replace("12", "Dec");
		}
	}

	/**
	 * Nothing runs on the UI thread after the download, and readers of
	 * ThaiExhibitionApp.nearByList are not notified here.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

}
