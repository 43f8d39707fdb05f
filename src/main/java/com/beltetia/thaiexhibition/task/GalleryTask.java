/*
 * Downloads the list of gallery topics in the background while a blocking spinner is shown, then
 * passes the parsed list to the calling activity. onPreExecute builds and shows the dialog on the
 * UI thread before doInBackground runs. doInBackground fetches ThaiExhibitionApp.urlGallery and
 * turns each JSON object into a map, and onPostExecute closes the dialog and calls
 * OnDownloadFileTaskComplete with the outcome.
 */
package com.beltetia.thaiexhibition.task;

import android.annotation.SuppressLint;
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

public class GalleryTask extends AsyncTask<String, Integer, Boolean> {
	private Activity activity;
	private OnDownloadFileTaskComplete callback;
	private Utils utils;
	private boolean rs = false, toDO = false;
	private ArrayList<HashMap<String, String>> galleryList;
	private HashMap<String, String> map;
	private ProgressDialog mProgressDialog;

	@SuppressLint("SimpleDateFormat")
	public GalleryTask(Activity act) {
		// The dialog in onPreExecute is built on act's parent activity, not on act itself.
		this.activity = act.getParent();
		// The cast throws ClassCastException if act does not implement OnDownloadFileTaskComplete.
		this.callback = (OnDownloadFileTaskComplete) act;
		this.utils = new Utils();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage("Downloading...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// With both flags false, neither a touch outside nor the back key closes the dialog, so
		// only onPostExecute dismisses it.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			JSONArray data = new JSONArray(utils.getJSONUrl(ThaiExhibitionApp.urlGallery));
			galleryList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				map = new HashMap<String, String>();
				// Each map holds four keys: TOPIC_ID, TOPIC_NAME, TOPIC_PIC and ImagePath. A
				// missing key raises JSONException and the whole task reports false.
				map.put("TOPIC_ID", c.getString("TOPIC_ID"));
				map.put("TOPIC_NAME", c.getString("TOPIC_NAME"));
				map.put("TOPIC_PIC", c.getString("TOPIC_PIC"));
				map.put("ImagePath", c.getString("ImagePath"));

				galleryList.add(map);

			}
			rs = true;
		} catch (JSONException e) {
			e.printStackTrace();

			rs = false;
		}
		return this.rs;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		System.out.println(result);
		if (result) {
			
			System.out.println(galleryList.size());
			mProgressDialog.dismiss();
		}

		mProgressDialog.dismiss();
		// This is called on failure as well, with a null list if the response did not parse, or a
		// partial list if a later object was bad.
		this.callback.onDownloadFileComplete(result,
				galleryList);
	}

	public interface OnDownloadFileTaskComplete {
		public void onDownloadFileComplete(boolean result,
				ArrayList<HashMap<String, String>> arraylist);
	}
}
