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

/**
 * Loads the banner list off the UI thread and hands it to the creating activity, which is told of a
 * failure too.
 */
public class BannerTask extends AsyncTask<String, Integer, Boolean> {

	private ProgressDialog mProgressDialog;

	private HashMap<String, String> map;

	private OnDownloadFileTaskComplete callback;
	private Activity activity;
	private boolean rs = false;
	private boolean toDO = false;
	private Utils utils;

	private ArrayList<HashMap<String, String>> bannerList;
	

	@SuppressLint("SimpleDateFormat")
	public BannerTask(Activity act) {
		this.activity = act.getParent();

		// The passed activity must implement OnDownloadFileTaskComplete, otherwise this cast
		// throws ClassCastException at construction.
		this.callback = (OnDownloadFileTaskComplete) act;

		this.utils = new Utils();
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {

		try {

			// Any JSONException, including a missing ads_id, ads_img or ads_link key in one entry,
			// drops the whole list and reports a failure.
			JSONArray data = new JSONArray(
					utils.getJSONUrl(ThaiExhibitionApp.urlBanner));

			bannerList = new ArrayList<HashMap<String, String>>();

			// loop through all banners
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				map = new HashMap<String, String>();

				map.put("ads_id", c.getString("ads_id"));
				map.put("ads_img", c.getString("ads_img"));
				map.put("ads_link", c.getString("ads_link"));

				bannerList.add(map);
			}

			rs = true;

		} catch (JSONException e) {

			e.printStackTrace();
			rs = false;
		}

		return rs;

	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		System.out.println(result);
		if (result) {
			System.out.println(bannerList.size());
		}
		callback.onDownloadFileComplete(result, bannerList);
	}

	public interface OnDownloadFileTaskComplete {
		void onDownloadFileComplete(boolean result,
				ArrayList<HashMap<String, String>> bannerList);

	}

}
