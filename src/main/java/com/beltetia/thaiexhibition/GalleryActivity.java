/*
 * Shows gallery topics fetched by GalleryTask in a list topped by a promotion banner, and opens
 * GalleryViewActivity for the tapped topic. The activity lives inside a TabGroup parent: onCreate
 * starts the download, and the task calls back onDownloadFileComplete, which builds the widgets,
 * attaches the list and its item clicks, and may show a rate dialog. Whether that dialog shows
 * depends on the static counters ThaiExhibitionApp.countAct and countNotNo, which this class
 * increments, resets and sets. The Refresh button reruns the same task, so the widgets can be
 * rebuilt several times in one lifetime.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.adapter.GalleryAdapter;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.task.GalleryTask;
import com.beltetia.thaiexhibition.utilities.linkBanner;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryActivity extends Activity implements GalleryTask.OnDownloadFileTaskComplete, View.OnClickListener{

	/**
	 * Bound to the parent activity; used only to load the banner image.
	 */
	AQuery aq;
	/**
	 * Rows from the last successful download; each map needs TOPIC_ID and TOPIC_NAME, which are
	 * read when a row is tapped.
	 */
	private ArrayList<HashMap<String, String>> galleryList;
	private GalleryAdapter gaAdapter;
	private ListView LView;
	private View header;
	private ImageView Banner;
	private Button navRefresh,btnRate,btnRemind,btnNo;
	TabGroup activityStack;
	private Dialog dialog;
	/**
	 * Row index chosen by the item click listener from the list position.
	 */
	private int index;
	private Tracker tracker;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		// The transition is set on the parent because this activity is embedded in it.
		getParent().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		try{
			setAnalytics();
		}catch(Exception e){}
		
		
		// Counts gallery openings toward the rate dialog threshold checked in
		// onDownloadFileComplete.
		ThaiExhibitionApp.countAct++;
		activityStack = (TabGroup) getParent();
		// Passes this as the completion callback, so no widget is set up until the task reports
		// back.
		new GalleryTask(this).execute();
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
	
	private void onClickPosition(){
		LView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @SuppressWarnings("deprecation")
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
		    	Intent i;
		        // Position 0 is the banner header, so list positions run one ahead of galleryList
		        // indices.
		        if(position == 0){
		        	// The banner header is handled by its own click listener.
		        }else{
		        	// Position 1 gives index 0, a position below the size gives position minus 1,
		        	// and anything else is clamped to the last row; with 5 rows, position 3 gives
		        	// index 2 and position 5 gives 4.
		        	if(position == 1){
		        		index = 0;
		        	}else if(position < galleryList.size() && position != 1){
		        		index = position - 1;
		        	}else if(position >= galleryList.size()){
		        		index = galleryList.size() - 1;
		        	}
		        	i = new Intent(GalleryActivity.this , GalleryViewActivity.class);
		        	i.putExtra("TOPIC_ID", galleryList.get(index).get("TOPIC_ID").toString());
		        	i.putExtra("TOPIC_NAME", galleryList.get(index).get("TOPIC_NAME").toString());
		    		startActivity(i);
		        }
		    }

		});
	}
	
	
	private void initWidget(){
		aq = new AQuery(getParent());
		LView = (ListView)findViewById(R.id.ListGallery);
		// The adapter takes the list just stored by onDownloadFileComplete, so galleryList must be
		// assigned before this runs.
		gaAdapter = new GalleryAdapter(this, galleryList);
		navRefresh = (Button)findViewById(R.id.navRefresh);
		
		//Set Image Button refresh
		navRefresh.setBackgroundResource(R.drawable.selector_btn_refresh);
	}
	
	private void setupWidget(){
		// Drops the banner added by an earlier load so a refresh leaves one header, not two.
		LView.removeHeaderView(header);
		// Older platforms add a header only while the list has no adapter.
		LView.setAdapter(null);
		header = getLayoutInflater().inflate(R.layout.layout_promotion_banner, null);
		Banner = (ImageView)header.findViewById(R.id.Banner);
		// The banner uses the third entry of the shared banner list, and onClick opens the link of
		// that same entry.
		aq.id(Banner).image(ThaiExhibitionApp.bannerList.get(2).get("ads_img" ));  
		Banner.setOnClickListener(this);
		// The header goes in before the adapter so it sits at position 0 and the row mapping above
		// holds.
		LView.addHeaderView(header);
		LView.setAdapter(gaAdapter);
		
		navRefresh.setOnClickListener(this);
	}
	

	/**
	 * Lets the hosting TabGroup take the back step as well.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		activityStack.onBackPressed();
	}


	@Override
	public void onDownloadFileComplete(boolean result, ArrayList<HashMap<String, String>> galleryList) {
		// On a failed download the previous list stays, and Refresh is wired so the user can retry.
		if(result)
		{
			
			this.galleryList = galleryList;
			
			initWidget();
			setupWidget();
			onClickPosition();
			
			//Dialog Rate
			if(ThaiExhibitionApp.countAct > 10 && ThaiExhibitionApp.countNotNo == 0){
				ThaiExhibitionApp.countAct =  0;
				alertDialog();
			}
		} else {
			initWidget();
			navRefresh.setOnClickListener(this);
		}
	}



	@Override
	public void onClick(View v) {
		// Views are matched by identity; the three dialog buttons stay null until alertDialog has
		// run.
		if(v == Banner){
			linkBanner.bannerLink(getParent(), ThaiExhibitionApp.bannerList.get(2).get("ads_link"));
		}else if(v == btnRemind){
			System.out.println("btnRemind");
			// Remind adds one to the count, bringing the next dialog one opening nearer.
			ThaiExhibitionApp.countAct++;
			dialog.dismiss();
		}else if(v == btnNo){
			System.out.println("btnNo");
			// A countNotNo of 1 fails the check in onDownloadFileComplete, so the dialog no longer
			// appears; Rate sets it the same way.
			ThaiExhibitionApp.countNotNo =1;
			dialog.dismiss();
		}else if(v == btnRate){
			linkBanner.rateLink(getParent());
			System.out.println("btnRate");
			ThaiExhibitionApp.countNotNo = 1;
			dialog.dismiss();
		}else if(v == navRefresh){
			// Reruns the download; its callback rebuilds the widgets and the header.
			new GalleryTask(this).execute();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public void alertDialog() {
		// The dialog is attached to the TabGroup's own parent and covers the screen with a
		// translucent theme.
		dialog = new Dialog(getParent().getParent(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.custom_dialog_rate);
		
		btnRemind = (Button)dialog.findViewById(R.id.btnRemind);
		btnRate = (Button)dialog.findViewById(R.id.btnRate);
		btnNo = (Button)dialog.findViewById(R.id.btnNo);
		
		// All three buttons route to onClick, which dismisses the dialog.
		btnRemind.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		
		dialog.show();
	}
	@Override
	   protected void onStart()
	    {
	        super.onStart();
	        try{
	        	// Starts the EasyTracker session for this screen, stopped again in onStop; any
	        	// failure is ignored.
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
