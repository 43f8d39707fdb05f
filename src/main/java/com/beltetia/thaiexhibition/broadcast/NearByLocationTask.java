/*
 * Runs a nearby-places lookup for one coordinate on a background thread and rebuilds the app-wide
 * nearByList from the JSON reply. The constructor stores the coordinate and today's date as a
 * yyyyMMdd string. doInBackground clears the shared list, formats the request URL, parses the
 * reply as an array and appends one map of three string fields per element, returning whether
 * parsing finished. Two private helpers convert between date spellings, writing their results into
 * fields instead of returning them.
 */
package com.beltetia.thaiexhibition.broadcast;

import android.os.AsyncTask;

import com.beltetia.thaiexhibition.ThaiExhibitionApp;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that fetches nearby directory entries for a coordinate and puts them in place of
 * the shared ThaiExhibitionApp.nearByList.
 */
class NearByLocationTask extends AsyncTask<String, Integer, Boolean>
{
	/**
	 * Result returned by doInBackground; it becomes true only after every array element was
	 * copied.
	 */
	private boolean rs = false;
	private Utils utils = new Utils();
	/**
	 * Reassigned to a fresh map for each array element before that map is added to the list.
	 */
	private HashMap<String, String> map;
	private double lat_, lng_;
	/**
	 * Of these, only formattedDate (constructor), openResult and closeResult (checkDateToInt) and
	 * openExh and closeExh (checkDateToString) are assigned in this class.
	 */
	private String formattedDate, resultClose, resultOpen, openResult, closeResult
	, openMonth, strLat, strLng, openYear , openDay, closeMonth, closeYear , closeDay, openMonthChar
	, openExh, closeExh, gps;
	
	public NearByLocationTask(double lat, double lng)
	{
		lat_ = lat;
		lng_ = lng;
		// The date is taken when the task is built, not when it runs; the yyyyMMdd pattern gives
		// eight digits, year then month then day, in the default time zone.
		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		formattedDate = df.format(c.getTime());
	}
	
	@Override
	protected Boolean doInBackground(String... params)
	{
		// The list is emptied before the request, so readers see it empty while the fetch runs,
		// and after a JSONException it keeps only entries added before the failure.
		ThaiExhibitionApp.nearByList.clear();
		try
		{	
			// urlNearLocation is used as a format string whose two placeholders take latitude and
			// longitude; concatenation renders each double through Double.toString, so 13.75
			// becomes "13.75".
			String URL = String.format(ThaiExhibitionApp.urlNearLocation, ""+lat_, ""+lng_);
			// The reply must be a JSON array; other text makes this constructor throw
			// JSONException, caught below, leaving the list empty and the result false.
			JSONArray data = new JSONArray(utils.getJSONUrl(URL));

			for(int i = 0; i<data.length();i++)
			{
				System.out.println(data.toString());
				JSONObject c = data.getJSONObject(i);
				// A new map per element keeps list entries distinct; reusing one map would make
				// every entry show the last element's values.
				map = new HashMap<String, String>();
				// getString throws JSONException when a key is absent, which ends the loop and
				// returns false with the earlier rows still in the list.
				map.put("DIRECTORY_ID", c.getString("DIRECTORY_ID"));
				map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));
				map.put("number", c.getString("number"));	
							
				ThaiExhibitionApp.nearByList.add(map);
			}
			
			rs = true;
		}catch(JSONException e)
		{
			e.printStackTrace();
			rs = false;
		}
		
		System.out.println(ThaiExhibitionApp.nearByList.size());
		return rs;
	}
	
	// Turns "dd-mon-yyyy" dates into "yyyyMMdd" strings
	private void checkDateToInt(String openEx, String closeEx)
	{
		// The first month name found in either string, tested from jan to dec, picks the branch,
		// and only that name is replaced by its two-digit number in both strings.
		String openSet;
		String closeSet;
		if(openEx.toString().contains("jan") || closeEx.toString().contains("jan"))
		{
			openSet = openEx.replace("-", "").replace("jan", "01");
			closeSet = closeEx.replace("-", "").replace("jan", "01");
		}else if(openEx.toString().contains("feb") || closeEx.toString().contains("feb"))
		{
			openSet = openEx.replace("-", "").replace("feb", "02");
			closeSet = closeEx.replace("-", "").replace("feb", "02");
		}else if(openEx.toString().contains("mar") || closeEx.toString().contains("mar"))
		{
			openSet = openEx.replace("-", "").replace("mar", "03");
			closeSet = closeEx.replace("-", "").replace("mar", "03");
		}else if(openEx.toString().contains("apr") || closeEx.toString().contains("apr"))
		{
			openSet = openEx.replace("-", "").replace("apr", "04");
			closeSet = closeEx.replace("-", "").replace("apr", "04");
		}else if(openEx.toString().contains("may") || closeEx.toString().contains("may"))
		{
			openSet = openEx.replace("-", "").replace("may", "05");
			closeSet = closeEx.replace("-", "").replace("may", "05");
		}else if(openEx.toString().contains("jun") || closeEx.toString().contains("jun"))
		{
			openSet = openEx.replace("-", "").replace("jun", "06");
			closeSet = closeEx.replace("-", "").replace("jun", "06");
		}else if(openEx.toString().contains("jul") || closeEx.toString().contains("jul"))
		{
			openSet = openEx.replace("-", "").replace("jul", "07");
			closeSet = closeEx.replace("-", "").replace("jul", "07");
		}else if(openEx.toString().contains("aug") || closeEx.toString().contains("aug"))
		{
			openSet = openEx.replace("-", "").replace("aug", "08");
			closeSet = closeEx.replace("-", "").replace("aug", "08");
		}else if(openEx.toString().contains("sep") || closeEx.toString().contains("sep"))
		{
			openSet = openEx.replace("-", "").replace("sep", "09");
			closeSet = closeEx.replace("-", "").replace("sep", "09");
		}else if(openEx.toString().contains("oct") || closeEx.toString().contains("oct"))
		{
			openSet = openEx.replace("-", "").replace("oct", "10");
			closeSet = closeEx.replace("-", "").replace("oct", "10");
		}else if(openEx.toString().contains("nov") || closeEx.toString().contains("nov"))
		{
			openSet = openEx.replace("-", "").replace("nov", "11");
			closeSet = closeEx.replace("-", "").replace("nov", "11");
		}else if(openEx.toString().contains("dec") || closeEx.toString().contains("dec"))
		{
			openSet = openEx.replace("-", "").replace("dec", "12");
			closeSet = closeEx.replace("-", "").replace("dec", "12");
		}else
		{
			openSet = openEx.replace("-", "");
			closeSet = closeEx.replace("-", "");
		}
		
		// Reorders day-month-year digits: DD-jan-YYYY becomes DD01YYYY, and substrings 4 to 8, 2
		// to 4 and 0 to 2 give YYYY01DD. Each cleaned string needs a two-digit day and at least
		// eight characters, or substring throws StringIndexOutOfBoundsException.
		openResult = ""+openSet.substring(4, 8)+openSet.substring(2, 4)+openSet.substring(0, 2);
		closeResult = ""+closeSet.substring(4, 8)+closeSet.substring(2, 4)+closeSet.substring(0, 2);

	}
	
	// Replaces the month number or lowercase month name with its capitalised abbreviation
	private void checkDateToString(String openEx, String openExChar, String closeEx)
	{	
		// contains matches a digit pair anywhere in the string, including inside the day or year,
		// and pairs are tested from 01 upward, so the lowest pair found wins; replace then changes
		// every occurrence of it.
		if(openEx.toString().toLowerCase().contains("01"))
		{
			openExh = openEx.toString().replace("01", "Jan");
		}else if(openEx.toString().toLowerCase().contains("02"))
		{
			openExh = openEx.toString().replace("02", "Feb");
		}else if(openEx.toString().toLowerCase().contains("03"))
		{
			openExh = openEx.toString().replace("03", "Mar");
		}else if(openEx.toString().toLowerCase().contains("04"))
		{
			openExh = openEx.toString().replace("04", "Apr");
		}else if(openEx.toString().toLowerCase().contains("05"))
		{
			openExh = openEx.toString().replace("05", "May");
		}else if(openEx.toString().toLowerCase().contains("06"))
		{
			openExh = openEx.toString().replace("06", "Jun");
		}else if(openEx.toString().toLowerCase().contains("07"))
		{
			openExh = openEx.toString().replace("07", "Jul");
		}else if(openEx.toString().toLowerCase().contains("08"))
		{
			openExh = openEx.toString().replace("08", "Aug");
		}else if(openEx.toString().toLowerCase().contains("09"))
		{
			openExh = openEx.toString().replace("09", "Sep");
		}else if(openEx.toString().toLowerCase().contains("10"))
		{
			openExh = openEx.toString().replace("10", "Oct");
		}else if(openEx.toString().toLowerCase().contains("11"))
		{
			openExh = openEx.toString().replace("11", "Nov");
		}else if(openEx.toString().toLowerCase().contains("12"))
		{
			openExh = openEx.toString().replace("12", "Dec");
		}else if(openExChar.toString().toLowerCase().contains("jan"))
		{
			openExh = openExChar.toString().replace("jan", "Jan");
		}else if(openExChar.toString().toLowerCase().contains("feb"))
		{
			openExh = openExChar.toString().replace("feb", "Feb");
		}else if(openExChar.toString().toLowerCase().contains("mar"))
		{
			openExh = openExChar.toString().replace("mar", "Mar");
		}else if(openExChar.toString().toLowerCase().contains("apr"))
		{
			openExh = openExChar.toString().replace("apr", "Apr");
		}else if(openExChar.toString().toLowerCase().contains("may"))
		{
			openExh = openExChar.toString().replace("may", "May");
		}else if(openExChar.toString().toLowerCase().contains("jun"))
		{
			openExh = openExChar.toString().replace("jun", "Jun");
		}else if(openExChar.toString().toLowerCase().contains("jul"))
		{
			openExh = openExChar.toString().replace("jul", "Jul");
		}else if(openExChar.toString().toLowerCase().contains("aug"))
		{
			openExh = openExChar.toString().replace("aug", "Aug");
		}else if(openExChar.toString().toLowerCase().contains("sep"))
		{
			openExh = openExChar.toString().replace("sep", "Sep");
		}else if(openExChar.toString().toLowerCase().contains("oct"))
		{
			openExh = openExChar.toString().replace("oct", "Oct");
		}else if(openExChar.toString().toLowerCase().contains("nov"))
		{
			openExh = openExChar.toString().replace("nov", "Nov");
		}else if(openExChar.toString().toLowerCase().contains("dec"))
		{
			openExh = openExChar.toString().replace("dec", "Dec");
		}
		
		// closeEx gets only the numeric lookup, with no month-name fallback; when it holds no pair
		// from 01 to 12, closeExh keeps its previous value.
		if(closeEx.toString().toLowerCase().contains("01"))
		{
			closeExh = closeEx.toString().replace("01", "Jan");
		}else if(closeEx.toString().toLowerCase().contains("02"))
		{
			closeExh = closeEx.toString().replace("02", "Feb");
		}else if(closeEx.toString().toLowerCase().contains("03"))
		{
			closeExh = closeEx.toString().replace("03", "Mar");
		}else if(closeEx.toString().toLowerCase().contains("04"))
		{
			closeExh = closeEx.toString().replace("04", "Apr");
		}else if(closeEx.toString().toLowerCase().contains("05"))
		{
			closeExh = closeEx.toString().replace("05", "May");
		}else if(closeEx.toString().toLowerCase().contains("06"))
		{
			closeExh = closeEx.toString().replace("06", "Jun");
		}else if(closeEx.toString().toLowerCase().contains("07"))
		{
			closeExh = closeEx.toString().replace("07", "Jul");
		}else if(closeEx.toString().toLowerCase().contains("08"))
		{
			closeExh = closeEx.toString().replace("08", "Aug");
		}else if(closeEx.toString().toLowerCase().contains("09"))
		{
			closeExh = closeEx.toString().replace("09", "Sep");
		}else if(closeEx.toString().toLowerCase().contains("10"))
		{
			closeExh = closeEx.toString().replace("10", "Oct");
		}else if(closeEx.toString().toLowerCase().contains("11"))
		{
			closeExh = closeEx.toString().replace("11", "Nov");
		}else if(closeEx.toString().toLowerCase().contains("12"))
		{
			closeExh = closeEx.toString().replace("12", "Dec");
		}
	}

}
