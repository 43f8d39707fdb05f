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
	private boolean rs = false;
	private Utils utils = new Utils();
	private HashMap<String, String> map;
	private double lat_, lng_;
	private String formattedDate, resultClose, resultOpen, openResult, closeResult
	, openMonth, strLat, strLng, openYear , openDay, closeMonth, closeYear , closeDay, openMonthChar
	, openExh, closeExh, gps;
	
	public NearByLocationTask(double lat, double lng)
	{
		lat_ = lat;
		lng_ = lng;
		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		// Today's date as yyyyMMdd, e.g. 20240315; format chosen so dates compare as plain strings
		// or integers.
		formattedDate = df.format(c.getTime());
	}
	
	@Override
	protected Boolean doInBackground(String... params)
	{
		ThaiExhibitionApp.nearByList.clear();
		try
		{	
			// The coordinates fill the two format slots in urlNearLocation, as text built with
			// string concatenation.
			String URL = String.format(ThaiExhibitionApp.urlNearLocation, ""+lat_, ""+lng_);
			JSONArray data = new JSONArray(utils.getJSONUrl(URL));

			for(int i = 0; i<data.length();i++)
			{
				System.out.println(data.toString());
				JSONObject c = data.getJSONObject(i);
				// A fresh map per entry; reusing one map would make every list entry point to the
				// last row.
				map = new HashMap<String, String>();
				map.put("DIRECTORY_ID", c.getString("DIRECTORY_ID"));
				map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));
				map.put("number", c.getString("number"));	
							
				ThaiExhibitionApp.nearByList.add(map);
			}
			
			rs = true;
		}catch(JSONException e)
		{
			// A JSON error returns false, but entries added before the failing element stay in the
			// list.
			e.printStackTrace();
			rs = false;
		}
		
		System.out.println(ThaiExhibitionApp.nearByList.size());
		return rs;
	}
	
	// Turns "dd-mon-yyyy" dates into "yyyyMMdd" strings
	private void checkDateToInt(String openEx, String closeEx)
	{
		// Only the first month name found in either date is replaced, and the same number is used
		// for both dates, so the two dates are assumed to share a month.
		String openSet;
		String closeSet;
		// Checks run in calendar order, so the first match wins; e.g. "may" is checked before
		// "jun".
		if(openEx.toString().contains("jan") || closeEx.toString().contains("jan"))
		{
			// Example: "05-mar-2024" becomes "05032024" after dropping dashes and mapping the
			// month.
			String tempDate = openEx.replace("-", "").replace("jan", "01");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("jan", "01");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("feb") || closeEx.toString().contains("feb"))
		{
			String tempDate = openEx.replace("-", "").replace("feb", "02");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("feb", "02");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("mar") || closeEx.toString().contains("mar"))
		{
			String tempDate = openEx.replace("-", "").replace("mar", "03");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("mar", "03");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("apr") || closeEx.toString().contains("apr"))
		{
			String tempDate = openEx.replace("-", "").replace("apr", "04");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("apr", "04");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("may") || closeEx.toString().contains("may"))
		{
			String tempDate = openEx.replace("-", "").replace("may", "05");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("may", "05");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("jun") || closeEx.toString().contains("jun"))
		{
			String tempDate = openEx.replace("-", "").replace("jun", "06");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("jun", "06");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("jul") || closeEx.toString().contains("jul"))
		{
			String tempDate = openEx.replace("-", "").replace("jul", "07");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("jul", "07");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("aug") || closeEx.toString().contains("aug"))
		{
			String tempDate = openEx.replace("-", "").replace("aug", "08");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("aug", "08");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("sep") || closeEx.toString().contains("sep"))
		{
			String tempDate = openEx.replace("-", "").replace("sep", "09");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("sep", "09");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("oct") || closeEx.toString().contains("oct"))
		{
			String tempDate = openEx.replace("-", "").replace("oct", "10");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("oct", "10");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("nov") || closeEx.toString().contains("nov"))
		{
			String tempDate = openEx.replace("-", "").replace("nov", "11");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("nov", "11");
			closeSet = tempDate2;
		}else if(openEx.toString().contains("dec") || closeEx.toString().contains("dec"))
		{
			String tempDate = openEx.replace("-", "").replace("dec", "12");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "").replace("dec", "12");
			closeSet = tempDate2;
		}else
		{
			// No month name found: dashes are still removed, so an already numeric "05-03-2024"
			// gives "05032024".
			String tempDate = openEx.replace("-", "");
			openSet = tempDate;
			String tempDate2 = closeEx.replace("-", "");
			closeSet = tempDate2;
		}
		
		// Reorders ddMMyyyy into yyyyMMdd, e.g. "05032024" gives "20240305"; the input must have
		// at least 8 characters or substring throws.
		openResult = ""+openSet.substring(4, 8)+openSet.substring(2, 4)+openSet.substring(0, 2);
		closeResult = ""+closeSet.substring(4, 8)+closeSet.substring(2, 4)+closeSet.substring(0, 2);

	}
	
	// Replaces the month number or lowercase month name with its capitalised abbreviation
	private void checkDateToString(String openEx, String openExChar, String closeEx)
	{	
		// Numeric months are tried before names, and only the first match from "01" to "12" is
		// replaced, anywhere in the string.
		if(openEx.toString().toLowerCase().contains("01"))
		{
			// Every occurrence of the matched digits is replaced, including ones in the day or
			// year, e.g. "01-01-2001" gives "Jan-Jan-20Jan".
			String tempOpenExh = openEx.toString().replace("01", "Jan");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("02"))
		{
			String tempOpenExh = openEx.toString().replace("02", "Feb");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("03"))
		{
			String tempOpenExh = openEx.toString().replace("03", "Mar");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("04"))
		{
			String tempOpenExh = openEx.toString().replace("04", "Apr");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("05"))
		{
			String tempOpenExh = openEx.toString().replace("05", "May");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("06"))
		{
			String tempOpenExh = openEx.toString().replace("06", "Jun");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("07"))
		{
			String tempOpenExh = openEx.toString().replace("07", "Jul");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("08"))
		{
			String tempOpenExh = openEx.toString().replace("08", "Aug");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("09"))
		{
			String tempOpenExh = openEx.toString().replace("09", "Sep");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("10"))
		{
			String tempOpenExh = openEx.toString().replace("10", "Oct");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("11"))
		{
			String tempOpenExh = openEx.toString().replace("11", "Nov");
			openExh = tempOpenExh;
		}else if(openEx.toString().toLowerCase().contains("12"))
		{
			String tempOpenExh = openEx.toString().replace("12", "Dec");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("jan"))
		{
			String tempOpenExh = openExChar.toString().replace("jan", "Jan");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("feb"))
		{
			String tempOpenExh = openExChar.toString().replace("feb", "Feb");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("mar"))
		{
			String tempOpenExh = openExChar.toString().replace("mar", "Mar");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("apr"))
		{
			String tempOpenExh = openExChar.toString().replace("apr", "Apr");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("may"))
		{
			String tempOpenExh = openExChar.toString().replace("may", "May");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("jun"))
		{
			String tempOpenExh = openExChar.toString().replace("jun", "Jun");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("jul"))
		{
			String tempOpenExh = openExChar.toString().replace("jul", "Jul");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("aug"))
		{
			String tempOpenExh = openExChar.toString().replace("aug", "Aug");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("sep"))
		{
			String tempOpenExh = openExChar.toString().replace("sep", "Sep");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("oct"))
		{
			String tempOpenExh = openExChar.toString().replace("oct", "Oct");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("nov"))
		{
			String tempOpenExh = openExChar.toString().replace("nov", "Nov");
			openExh = tempOpenExh;
		}else if(openExChar.toString().toLowerCase().contains("dec"))
		{
			String tempOpenExh = openExChar.toString().replace("dec", "Dec");
			openExh = tempOpenExh;
		}
		
		// The close date has no name fallback: if no "01" to "12" appears, closeExh keeps its
		// previous value.
		if(closeEx.toString().toLowerCase().contains("01"))
		{
			String tempOpenExh = closeEx.toString().replace("01", "Jan");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("02"))
		{
			String tempOpenExh = closeEx.toString().replace("02", "Feb");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("03"))
		{
			String tempOpenExh = closeEx.toString().replace("03", "Mar");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("04"))
		{
			String tempOpenExh = closeEx.toString().replace("04", "Apr");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("05"))
		{
			String tempOpenExh = closeEx.toString().replace("05", "May");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("06"))
		{
			String tempOpenExh = closeEx.toString().replace("06", "Jun");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("07"))
		{
			String tempOpenExh = closeEx.toString().replace("07", "Jul");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("08"))
		{
			String tempOpenExh = closeEx.toString().replace("08", "Aug");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("09"))
		{
			String tempOpenExh = closeEx.toString().replace("09", "Sep");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("10"))
		{
			String tempOpenExh = closeEx.toString().replace("10", "Oct");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("11"))
		{
			String tempOpenExh = closeEx.toString().replace("11", "Nov");
			closeExh = tempOpenExh;
		}else if(closeEx.toString().toLowerCase().contains("12"))
		{
			String tempOpenExh = closeEx.toString().replace("12", "Dec");
			closeExh = tempOpenExh;
		}
	}

}
