/*
 * Fetches either the Thai promotion list or the exhibition promotion list in the background,
 * chosen by showView, and returns it to the creating activity as string maps. The constructor
 * takes the dialog host from the activity's parent and the callback from the activity itself.
 * onPreExecute shows a modal spinner. doInBackground downloads and parses the JSON rows, giving
 * each a formatted start-to-expire range built with checkDate. onPostExecute closes the spinner
 * and calls back with the flag, the list and showView.
 */
package com.beltetia.thaiexhibition.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.beltetia.thaiexhibition.ThaiExhibitionApp;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class PromotionTask.
 */
public class PromotionTask extends AsyncTask<String, Integer, Boolean>{

	/** The progress dialog. */
	private ProgressDialog mProgressDialog;

	/** The activity. */
	private Activity activity;

	/** The callback. */
	private OnDownloadFileTaskComplete callback;

	/** The url. */
	private String url; 

	/** The promotion list. */
	private ArrayList<HashMap<String, String>> promotionList; 

	/** The map. */
	private HashMap<String, String> map;

	/** The start and end date parts. */
	private String[] strDateST, strDateED;

	/** The rs. */
	private boolean rs = false;

	/** The utils. */
	private Utils utils;

	/** The show view and the start to expire. */
	private String showView, startToExpire;

	/**
	 * Instantiates a new promotion task.
	 *
	 * @param act the act
	 * @param showView the show view
	 */
	public PromotionTask(Activity act,String showView) {
		// The dialog is always attached to the parent activity, so act must be embedded in one.
		this.activity = act.getParent();
		// act must implement OnDownloadFileTaskComplete or this cast throws ClassCastException.
		this.callback = (OnDownloadFileTaskComplete) act;
		this.showView = showView;
		utils = new Utils();
	}

	protected void onPreExecute(){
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
		try {
			// Only ProTH and ProEX load anything; any other showView skips both branches, leaves
			// the list null and still sets the result to true.
			if(showView.equals("ProTH")){
				System.out.println(showView);
				url = ThaiExhibitionApp.urlThPromotion;
				JSONArray data = new JSONArray(utils.getJSONUrl(url));
				promotionList = new ArrayList<HashMap<String, String>>();
				for(int i = 0; i < data.length(); i++){
					JSONObject c = data.getJSONObject(i);
					strDateST = new String[2];
					strDateED = new String[3];
					// Fixed-position split of a year-month-day string: the day from index 8, the
					// month at indexes 5 and 6, the year before the first dash.
					strDateST[0] = c.getString("promotion_start").substring(8, c.getString("promotion_start").length());
					strDateST[1] = c.getString("promotion_start").substring(5, 7);
					strDateED[0] = c.getString("promotion_expire").substring(8, c.getString("promotion_expire").length());
					strDateED[1] = c.getString("promotion_expire").substring(5, 7);
					strDateED[2] = c.getString("promotion_expire").substring(0, c.getString("promotion_expire").indexOf("-"));
					// Matching months collapse the range to start day - end day, month, year; the
					// month digits go through checkDate to become a short name.
					if(strDateST[1].equals(strDateED[1])){
						startToExpire = strDateST[0] + " - " + strDateED[0] +" " +checkDate(strDateED[1]) +" " +strDateED[2];
					}else{
						startToExpire = strDateST[0] +" " + checkDate(strDateST[1]) + " - " +strDateED[0] +" " +checkDate(strDateED[1]) +" " +strDateED[2];
					}
					Log.e("DATE",startToExpire);
					map = new HashMap<String, String>();
					map.put("thpromotion_ID", c.getString("thpromotion_ID"));
					map.put("thpromotion_NAME", c.getString("thpromotion_NAME"));
					map.put("promotion_start", c.getString("promotion_start"));
					map.put("promotion_expire",c.getString("promotion_expire"));
					map.put("thpromotion_DETAIL",c.getString("thpromotion_DETAIL"));
					map.put("thpromotion_IMAGE",c.getString("thpromotion_IMAGE"));
					map.put("Full_IMAGE",c.getString("Full_IMAGE"));
					map.put("VENUE_ID", c.getString("VENUE_ID"));
					map.put("startToExpire", startToExpire);
					map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));

					promotionList.add(map);
				}
			}else if(showView.equals("ProEX")){
				System.out.println(showView);
				url = ThaiExhibitionApp.urlExPromotionNew;
				JSONArray data = new JSONArray(utils.getJSONUrl(url));
				promotionList = new ArrayList<HashMap<String, String>>();
				for(int i = 0; i < data.length(); i++){
					
					strDateST = new String[2];
					strDateED = new String[3];
					JSONObject c = data.getJSONObject(i);
					Log.e("JSONObject",c.toString());
					System.out.println(c.getString("EXHIBITION_TIME"));
					// Here dashes locate the parts: the day is the two characters after the last
					// dash, the month the two after the first dash, and the year everything before
					// the first dash.
					strDateST[0] = c.getString("EXHIBITION_TIME").substring((c.getString("EXHIBITION_TIME").lastIndexOf("-")+1), (c.getString("EXHIBITION_TIME").lastIndexOf("-")+3));
					strDateST[1] = c.getString("EXHIBITION_TIME").substring((c.getString("EXHIBITION_TIME").indexOf("-")+1), (c.getString("EXHIBITION_TIME").indexOf("-")+3));
					strDateED[0] = c.getString("EXHIBITION_TIMECLOSE").substring((c.getString("EXHIBITION_TIMECLOSE").lastIndexOf("-")+1), (c.getString("EXHIBITION_TIMECLOSE").lastIndexOf("-")+3));
					// The close string's month end and year end are positions found in
					// EXHIBITION_TIME, so both times must share the same layout for these cuts to
					// land on the right characters.
					strDateED[1] = c.getString("EXHIBITION_TIMECLOSE").substring((c.getString("EXHIBITION_TIMECLOSE").indexOf("-")+1), (c.getString("EXHIBITION_TIME").indexOf("-")+3));
					strDateED[2] = c.getString("EXHIBITION_TIMECLOSE").substring(0, c.getString("EXHIBITION_TIME").indexOf("-"));
					// For two-character months, contains acts as equality, giving the same
					// collapsed or full range as the ProTH branch.
					if(strDateST[1].contains(strDateED[1])){
						startToExpire = strDateST[0] + " - " + strDateED[0] +" " +checkDate(strDateED[1]) +" " +strDateED[2];
					}else{
						startToExpire = strDateST[0] +" " + checkDate(strDateST[1]) + " - " +strDateED[0] +" " +checkDate(strDateED[1]) +" " +strDateED[2];
					}
					map = new HashMap<String, String>();
					map.put("EXHIBITION_ID", c.getString("EXHIBITION_ID"));
					map.put("EXHIBITION_NAME", c.getString("EXHIBITION_NAME"));
					map.put("EXHIBITION_TIME", c.getString("EXHIBITION_TIME"));
					map.put("EXHIBITION_TIMECLOSE",c.getString("EXHIBITION_TIMECLOSE"));
					map.put("startToExpire",startToExpire);
					map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));
					map.put("EXHIBITION_PIC", c.getString("EXHIBITION_PIC"));
					map.put("count", c.getString("count"));

					promotionList.add(map);
				}
			}
			// Reached only if every row parsed; a missing key makes getString throw JSONException,
			// which reports false.
			rs = true;
		} catch (JSONException e) {
			e.printStackTrace();
			rs = false;
		}
		return rs;
	}

	/**
	 * Runs on the UI thread; the spinner is dismissed whatever the result before the callback
	 * fires.
	 */
	protected void onPostExecute(Boolean result){
		super.onPostExecute(result);
		System.out.println(result);
		if(result){
			System.out.println(promotionList.size());
			System.out.println(url);
			mProgressDialog.dismiss(); 
		}
		mProgressDialog.dismiss();
		// showView is passed back so one activity can tell which list arrived; on failure the list
		// may be null or hold only the rows parsed before the error.
		callback.onDownloadFileComplete(result,promotionList,showView);
	}

	/**
	 * Check date.
	 *
	 * @param date the date
	 * @return the string
	 */
	private String checkDate(String date){    	
		// Maps a two-digit month to its three-letter name by testing 01 through 12 in order and
		// replacing the first match, so 03 becomes Mar and 12 becomes Dec. A value containing none
		// of them, such as a month already written in letters, returns null. toLowerCase has no
		// effect on digits.
		String change = null;
		if(date.toString().toLowerCase().contains("01")){
			change = date.toString().replace("01", "Jan");
		}else if(date.toString().toLowerCase().contains("02")){
			change = date.toString().replace("02", "Feb");
		}else if(date.toString().toLowerCase().contains("03")){
			change = date.toString().replace("03", "Mar");
		}else if(date.toString().toLowerCase().contains("04")){
			change = date.toString().replace("04", "Apr");
		}else if(date.toString().toLowerCase().contains("05")){
			change = date.toString().replace("05", "May");
		}else if(date.toString().toLowerCase().contains("06")){
			change = date.toString().replace("06", "Jun");
		}else if(date.toString().toLowerCase().contains("07")){
			change = date.toString().replace("07", "Jul");
		}else if(date.toString().toLowerCase().contains("08")){
			change = date.toString().replace("08", "Aug");
		}else if(date.toString().toLowerCase().contains("09")){
			change = date.toString().replace("09", "Sep");
		}else if(date.toString().toLowerCase().contains("10")){
			change = date.toString().replace("10", "Oct");
		}else if(date.toString().toLowerCase().contains("11")){
			change  = date.toString().replace("11", "Nov");
		}else if(date.toString().toLowerCase().contains("12")){
			change = date.toString().replace("12", "Dec");
		}
		return change;
	}

	/**
	 * Callback for the downloaded promotion list, implemented by the
	 * activity that creates the task.
	 */
	public interface OnDownloadFileTaskComplete{
		/**
		 * On download file complete.
		 *
		 * @param result the result
		 * @param promotionList the promotion list
		 * @param showView the show view
		 */
		public void onDownloadFileComplete(boolean result, ArrayList<HashMap<String, String>> promotionList, String showView);
	}
}
