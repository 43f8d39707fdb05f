/*
 * Downloads the promotions for one exhibition id while a non-cancellable spinner is shown, then
 * passes them to the calling activity. The request goes to ThaiExhibitionApp.urlExPromotion with
 * the id added as a query parameter, and each JSON object becomes a map of ten string fields.
 * onPreExecute shows the dialog on the activity itself, and doInBackground fetches and parses.
 * onPostExecute closes the dialog and calls OnDownloadFileTaskComplete only when parsing
 * succeeded.
 */
package com.beltetia.thaiexhibition.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.beltetia.thaiexhibition.ThaiExhibitionApp;
import com.beltetia.thaiexhibition.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionExhibitionDetailTask extends AsyncTask<String, Integer, Boolean> {
	private Activity activity;
	private OnDownloadFileTaskComplete callback;
	private Utils utils;
	private boolean rs = false;
	private ArrayList<HashMap<String, String>> promotionList;
	private HashMap<String, String> map;
	private String id,url,showView;
	private ProgressDialog mProgressDialog;

	public PromotionExhibitionDetailTask(Activity act, String id) {
		this.activity = act;
		// The cast throws ClassCastException if act does not implement OnDownloadFileTaskComplete.
		this.callback = (OnDownloadFileTaskComplete) act;
		this.id = id;
		this.utils = new Utils();
		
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
		try {
			// The id is concatenated as it is; for example, id 7 gives the base URL followed by
			// ?id=7.
			url = ThaiExhibitionApp.urlExPromotion+"?id="+id;
			// A JSONException from the response or from any missing key ends the loop, and the
			// task returns false.
			JSONArray data = new JSONArray(utils.getJSONUrl(url));
			promotionList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				map = new HashMap<String, String>();
				map.put("EXPRO_ID", c.getString("EXPRO_ID"));
				map.put("EXPRO_TITLE", c.getString("EXPRO_TITLE"));
				map.put("EXHIBITION_NAME", c.getString("EXHIBITION_NAME"));
				map.put("EXHIBITION_TIME", c.getString("EXHIBITION_TIME"));
				map.put("DIRECTORY_NAME", c.getString("DIRECTORY_NAME"));
				map.put("EXPRO_DETAIL", c.getString("EXPRO_DETAIL"));
				map.put("EXHIBITION_TIMECLOSE", c.getString("EXHIBITION_TIMECLOSE"));
				map.put("EXHIBITION_DURATION", c.getString("EXHIBITION_DURATION"));
				map.put("DIRECTORY_ID", c.getString("DIRECTORY_ID"));
				map.put("EXPRO_PIC", c.getString("EXPRO_PIC"));

				promotionList.add(map);

			}
			this.rs = true;
		} catch (JSONException e) {
			e.printStackTrace();

			this.rs = false;
		}
		return this.rs;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		System.out.println(result);
		// On failure the callback is skipped entirely, so the activity is told nothing and only
		// the dialog closes.
		if (result) {
			System.out.println(promotionList.size());
			System.out.println(url);
			mProgressDialog.dismiss();
			this.callback.onDownloadFileComplete(result, promotionList);
		}
		mProgressDialog.dismiss();
	}

	public interface OnDownloadFileTaskComplete {
		public void onDownloadFileComplete(boolean result,
				ArrayList<HashMap<String, String>> promotionList);
	}
}
