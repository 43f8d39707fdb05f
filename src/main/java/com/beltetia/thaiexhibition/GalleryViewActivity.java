/*
 * Shows the photos of one gallery topic in a grid and opens GalleryViewPagerActivity at the tapped
 * photo. onCreate reads TOPIC_ID and TOPIC_NAME from the intent, shows a blocking progress dialog
 * and starts GalleryGridTask with both; the task calls back onDownloadFileComplete, which builds
 * the grid. The downloaded list is also stored in the static ThaiExhibitionApp.galleryList, which
 * the pager reads instead of receiving the photos through its intent.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.adapter.GalleryViewAdapter;
import com.beltetia.thaiexhibition.task.GalleryGridTask;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryViewActivity extends Activity implements GalleryGridTask.OnDownloadFileTaskComplete,View.OnClickListener{
	
	private GridView GView;
	private GalleryViewAdapter gaViewAdapter;
	private HashMap<String ,String> map;
	private ArrayList<HashMap<String ,String>> galleryList;
	private ArrayList<String> arrayGallery;
	private TextView txtHeader,txtSubject;
	private Button btnRefresh;
	private String TOPIC_ID,TOPIC_NAME;
	private Tracker tracker;
	
	private ProgressDialog mProgressDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_grid);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		try{
			setAnalytics();
		}catch(Exception e){}
		
		// Must run before the task is created, since TOPIC_ID is passed to it; the progress dialog
		// is likewise created and shown before it is handed over.
		getIntentsValue();
		setupProgress();
		new GalleryGridTask(this,TOPIC_ID,mProgressDialog).execute(); 
	}
	
	void setAnalytics(){
		EasyTracker.getInstance().setContext(this.getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			EasyTracker.getTracker().trackEvent(
					"AdultAbxActivity Clicks",
					"Comments Click", "", 0l);
		} catch (Exception e) {
		}
	}
	
	private void setupProgress(){
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Downloading...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// With both flags off, the user cannot close the spinner by tapping outside or pressing
		// back.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}
	
	private void getIntentsValue(){
		Intent i = getIntent();
		TOPIC_ID = i.getStringExtra("TOPIC_ID");
		TOPIC_NAME = i.getStringExtra("TOPIC_NAME");
	}
	
	private void onClickPosition(){
		GView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @SuppressWarnings("deprecation")
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
		    	Intent i;
		    	System.out.println(position);
				i = new Intent(GalleryViewActivity.this , GalleryViewPagerActivity.class);
				// The grid has no header, so the position is also the index into the shared list;
				// it travels as a string and the pager parses it back.
				i.putExtra("currentItem", String.valueOf(position));
				startActivity(i);
		    }

		});
	}
	
	
	private void setupWidget(){
		arrayGallery = new ArrayList<String>();
		
		GView.setAdapter(gaViewAdapter);
		
		txtSubject.setText(TOPIC_NAME);
		
		btnRefresh.setOnClickListener(this);

	}
	
	private void initWidget(){
		GView = (GridView)findViewById(R.id.gridView);
		txtSubject = (TextView)findViewById(R.id.txtSubject);
		// Built from the list stored just before, so initWidget must follow that assignment.
		gaViewAdapter = new GalleryViewAdapter(this, galleryList);
		btnRefresh = (Button)findViewById(R.id.navRefresh);
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse slide so leaving mirrors the entry animation set in onCreate.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onDownloadFileComplete(boolean result, ArrayList<HashMap<String, String>> galleryList) {
		// Clearing first means a failed download leaves the shared list empty for the pager rather
		// than holding another topic's photos.
		ThaiExhibitionApp.galleryList.clear();
		if(result)
		{
			this.galleryList = galleryList;
			// The pager gets this same list object, not a copy.
			ThaiExhibitionApp.galleryList = galleryList;
			initWidget();
			setupWidget();
			onClickPosition();
		}
	}

	@Override
	public void onClick(View v) {
		// The refresh button only leaves this screen.
		if(v == btnRefresh){
			onBackPressed();
		}
	}
	
	@Override
	   protected void onStart()
	    {
	        super.onStart();
	        try{
	        	EasyTracker.getInstance().activityStart(this);
	        }catch(Exception e){}

	        
	    }
	    @Override
	    protected void onStop()
	    {
	        super.onStop();
	        try{
	        	EasyTracker.getInstance().activityStop(this);
	        }catch(Exception e){}

	        
	    }
}
