/*
 * Downloads promotions for one id as JSON in the background and passes them to the activity that
 * created the task, as a list of string maps. onPreExecute shows a modal spinner. doInBackground
 * picks one of two request URLs by viewPage and turns each JSON row into a map with a readable
 * start-to-expire range. onPostExecute closes the spinner and calls back with the success flag and
 * the list. The list and url fields carry the results from the background step to the UI step.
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
 * The Class PromotionListTask.
 */
public class PromotionListTask extends AsyncTask<String, Integer, Boolean>{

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
	
	/** The id. */
	private String id;
	
	/** The utils. */
	private Utils utils;
	
	/** The view page. */
	private String viewPage;
	
	/** The start to expire. */
	private String showView, startToExpire;
	
	/** The promotion location. */
	private String Location;
	
	/**
	 * Instantiates a new promotion list task.
	 *
	 * @param act the act
	 * @param id the id
	 * @param viewPage the view page
	 */
	public PromotionListTask(Activity act, String id, String viewPage) {

		// The id may carry a location after a "-"; without one the whole id is used.
		try {
			// indexOf returns -1 when there is no dash, so substring(0, -1) throws and the catch
			// keeps the whole id with Location left null; with "12-north" the id becomes "12" and
			// Location "north".
			this.id = id.substring(0, id.indexOf("-"));
			this.Location = id.substring(id.indexOf("-")+1, id.length());
		} catch (Exception e) {
			this.id = id;
		}
		this.viewPage = viewPage;
		// Throws ClassCastException unless the passed activity implements
		// OnDownloadFileTaskComplete, which onPostExecute relies on.
		this.callback = (OnDownloadFileTaskComplete) act;
		// Only the ExhibitionDetail page hosts the progress dialog itself; every other viewPage
		// uses getParent(), so those activities must be embedded in a parent activity.
		if(this.viewPage.equals("ExhibitionDetail"))
			this.activity = act;
		else
			this.activity = act.getParent();
		utils = new Utils();
		Log.e("Task "+this.viewPage, this.id);
	}

	/**
	 * Runs on the UI thread before doInBackground; the dialog ignores back presses and outside
	 * touches, so it stays until onPostExecute dismisses it.
	 */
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
			// nearLocation queries the Thai promotion endpoint by venue_id; every other viewPage
			// queries the exhibition promotion endpoint by id, and the two return rows with
			// different keys and date formats.
			if(viewPage.equals("nearLocation")){
				url = ThaiExhibitionApp.urlThPromotion+"?venue_id="+id;
				System.out.println(url);
				JSONArray data = new JSONArray(utils.getJSONUrl(url));
				promotionList = new ArrayList<HashMap<String, String>>();
				for(int i = 0; i < data.length(); i++){
					strDateST = new String[2];
					strDateED = new String[3];
					JSONObject c = data.getJSONObject(i);
					// promotion_start and promotion_expire are cut at fixed positions for a
					// year-month-day layout: the day is everything from index 8, the month is
					// indexes 5 and 6, and the year is the text before the first dash.
					strDateST[0] = c.getString("promotion_start").substring(8, c.getString("promotion_start").length());
					strDateST[1] = c.getString("promotion_start").substring(5, 7);
					strDateED[0] = c.getString("promotion_expire").substring(8, c.getString("promotion_expire").length());
					strDateED[1] = c.getString("promotion_expire").substring(5, 7);
					strDateED[2] = c.getString("promotion_expire").substring(0, c.getString("promotion_expire").indexOf("-"));
					// When both months match, the start month is dropped so the range reads start
					// day - end day, month, year; otherwise each side shows its own month, always
					// with the expiry year.
					if(strDateST[1].equals(strDateED[1])){
						startToExpire = strDateST[0] + " - " + strDateED[0] +" " +Utils.dateIntToString(strDateED[1]) +" " +strDateED[2];
					}else{
						startToExpire = strDateST[0] +" " + Utils.dateIntToString(strDateST[1]) + " - " +strDateED[0] +" " +Utils.dateIntToString(strDateED[1]) +" " +strDateED[2];
					}
					// A fresh map per row is needed, since reusing the previous map would make
					// every list entry the same object.
					map = new HashMap<String, String>();
					map.put("thpromotion_ID", c.getString("thpromotion_ID"));
					map.put("thpromotion_NAME", c.getString("thpromotion_NAME"));
					map.put("promotion_start", c.getString("promotion_start"));
					map.put("promotion_expire",c.getString("promotion_expire"));
					map.put("thpromotion_DETAIL",c.getString("thpromotion_DETAIL"));
					map.put("thpromotion_IMAGE",c.getString("thpromotion_IMAGE"));
					map.put("VENUE_ID", c.getString("VENUE_ID"));
					map.put("Full_IMAGE",c.getString("Full_IMAGE"));
					map.put("startToExpire",startToExpire);
					map.put("Activity", viewPage);
					map.put("viewPage",viewPage);
					map.put("Location",Location);

					promotionList.add(map);
				}
			}else{
				url = ThaiExhibitionApp.urlExPromotion+"?id="+id;
				System.out.println(url);
				JSONArray data = new JSONArray(utils.getJSONUrl(url));
				promotionList = new ArrayList<HashMap<String, String>>();
				for(int i = 0; i < data.length(); i++){
					strDateST = new String[2];
					strDateED = new String[3];
					JSONObject c = data.getJSONObject(i);
					// Exhibition times are split on spaces instead: the day is the text before the
					// first space, the month the three characters after it, and the year the text
					// after the last space.
					strDateST[0] = c.getString("EXHIBITION_TIME").substring(0, c.getString("EXHIBITION_TIME").indexOf(" "));
					strDateST[1] = c.getString("EXHIBITION_TIME").substring((c.getString("EXHIBITION_TIME").indexOf(" ")+1), (c.getString("EXHIBITION_TIME").indexOf(" "))+4);
					strDateED[0] = c.getString("EXHIBITION_TIMECLOSE").substring(0, c.getString("EXHIBITION_TIMECLOSE").indexOf(" "));
					strDateED[1] = c.getString("EXHIBITION_TIMECLOSE").substring((c.getString("EXHIBITION_TIMECLOSE").indexOf(" ")+1), (c.getString("EXHIBITION_TIMECLOSE").indexOf(" ")+4));
					strDateED[2] = c.getString("EXHIBITION_TIMECLOSE").substring((c.getString("EXHIBITION_TIMECLOSE").lastIndexOf(" ")+1), c.getString("EXHIBITION_TIMECLOSE").length());
					if(strDateST[1].equals(strDateED[1])){
						startToExpire = strDateST[0] + " - " + strDateED[0] +" " +Utils.dateIntToString(strDateED[1]) +" " +strDateED[2];
					}else{
						startToExpire = strDateST[0] +" " + Utils.dateIntToString(strDateST[1]) + " - " +strDateED[0] +" " +Utils.dateIntToString(strDateED[1]) +" " +strDateED[2];
					}
					System.out.println(startToExpire);
					map = new HashMap<String, String>();
					map.put("EXPRO_ID", c.getString("EXPRO_ID"));
					map.put("EXPRO_TITLE", c.getString("EXPRO_TITLE"));
					map.put("EXHIBITION_NAME", c.getString("EXHIBITION_NAME"));
					map.put("EXHIBITION_TIME", c.getString("EXHIBITION_TIME"));
					map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));
					map.put("EXPRO_DETAIL", c.getString("EXPRO_DETAIL"));
					map.put("EXHIBITION_TIMECLOSE", c.getString("EXHIBITION_TIMECLOSE"));
					map.put("EXHIBITION_DURATION", c.getString("EXHIBITION_DURATION"));
					map.put("startToExpire",startToExpire);
					map.put("DIRECTORY_ID", c.getString("DIRECTORY_ID"));
					map.put("EXPRO_PIC", c.getString("EXPRO_PIC"));
					map.put("Activity", viewPage);
					map.put("viewPage",viewPage);

					promotionList.add(map);
				}
			}
			// Reached only when every row parsed; getString throws JSONException for a missing
			// key, which, like a malformed response, ends the loop and reports false.
			rs = true;
		} catch (JSONException e) {
			e.printStackTrace();
			rs = false;
		}
		return rs;
	}

	protected void onPostExecute(Boolean result){
		super.onPostExecute(result);
		System.out.println(result);
		if(result){
			System.out.println(promotionList.size());
			System.out.println(url);
			mProgressDialog.dismiss(); 
		}
		// Runs on the UI thread; the dialog is closed on success and failure alike before the
		// caller is notified.
		mProgressDialog.dismiss();
		// After a failure the list is null if the response itself did not parse, or holds only the
		// rows parsed before the error.
		callback.onDownloadFileComplete(result,promotionList);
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
		 */
		public void onDownloadFileComplete(boolean result, ArrayList<HashMap<String, String>> promotionList);
	}

}
