/*
 * Downloads the picture list for one gallery item in the background and hands it to the calling
 * activity. The caller passes an activity that must implement OnDownloadFileTaskComplete, an id
 * appended to ThaiExhibitionApp.urlGalleryViewPager, and a progress dialog it owns. doInBackground
 * fetches and parses the JSON array into maps holding ID and PIC, and onPostExecute, on the UI
 * thread, closes the dialog and calls the callback with the outcome.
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

public class GalleryGridTask extends AsyncTask<String, Integer, Boolean> {
	private Activity activity;
	private OnDownloadFileTaskComplete callback;
	private Utils utils;
	private boolean rs = false, toDO = false;
	private ArrayList<HashMap<String, String>> galleryList;
	private HashMap<String, String> map;
	private ProgressDialog mProgressDialog;
	private String id;
	@SuppressLint("SimpleDateFormat")
	public GalleryGridTask(Activity act, String id,ProgressDialog mProgressDialog) {
		this.activity = act.getParent();
		this.id = id;
		// The cast throws ClassCastException here if the activity does not implement
		// OnDownloadFileTaskComplete.
		this.callback = (OnDownloadFileTaskComplete) act;
		this.utils = new Utils();
		// This task never creates or shows the dialog, only dismisses it in onPostExecute, so the
		// caller must pass one that is not null.
		this.mProgressDialog = mProgressDialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			// A JSONException from the response or from a missing ID or PIC key ends the loop and
			// makes the result false.
			JSONArray data = new JSONArray(utils.getJSONUrl(ThaiExhibitionApp.urlGalleryViewPager+id));
			galleryList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				map = new HashMap<String, String>();
				map.put("ID", c.getString("ID"));
				map.put("PIC", c.getString("PIC"));
				

				galleryList.add(map);

				System.out.println(c.toString());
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
		// The callback also runs on failure: the list is null if the response failed to parse, or
		// holds the entries read before the bad one.
		this.callback.onDownloadFileComplete(result,
				galleryList);
	}

	public interface OnDownloadFileTaskComplete {
		public void onDownloadFileComplete(boolean result,
				ArrayList<HashMap<String, String>> arraylist);
	}
}
