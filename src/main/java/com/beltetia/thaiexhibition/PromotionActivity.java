/*
 * Lists promotions in two views, "ProEX" and "ProTH", picked with two radio buttons, under a
 * tappable banner header. onCreate only starts a PromotionTask. The widgets, adapter, header and
 * item-click handling are built in onDownloadFileComplete when the task reports back, so the list
 * is empty until the first load finishes. Tapping an item in "ProEX" pushes PromotionListActivity
 * into the parent TabGroup. In "ProTH" it starts PromotionDetailActivity with the promotion's
 * fields as extras. The rate prompt shares its counters with MoreActivity through
 * ThaiExhibitionApp.
 */
package com.beltetia.thaiexhibition;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.androidquery.AQuery;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.adapter.PromotionAdapter;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.task.PromotionTask;
import com.beltetia.thaiexhibition.utilities.linkBanner;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionActivity extends TabGroup implements View.OnClickListener,PromotionTask.OnDownloadFileTaskComplete{
	private ArrayList<HashMap<String, String>> promotionList;
	private ListView LView;
	private PromotionAdapter prAdapter;
	/**
	 * Starts as "ProEX", so the first load fetches that view. The value also goes to the adapter
	 * and decides where an item tap leads.
	 */
	private String showView = "ProEX";
	private int indexPosition,index = 0;
	/**
	 * True while "ProTH" is the chosen view. The tab handlers check it, so tapping the tab already
	 * shown does not reload.
	 */
	private boolean select = false;
	TabGroup activityStack;
	private View header;
	private ImageView Banner;
	private Intent i;
	AQuery aq;
	private Dialog dialog;
	private Button btnRemind,btnRate,btnNo;
	private RadioButton btnProEx,btnProTh;
	private Button btnRefresh;
	
	private Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		try {
			setAnalytics();
		} catch (Exception e) {
		}
		// Only this screen's creation is counted here. The prompt check waits until a load
		// succeeds.
		ThaiExhibitionApp.countAct++;
		activityStack 			= (TabGroup)getParent();
		setTask();
	}
	
	void setAnalytics(){
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			EasyTracker.getTracker().trackEvent("AdultAbxActivity Clicks", "Comments Click", "", 0L);
		} catch (Exception e) {
		}
	}
	
	private void initWidget(){
		// AQuery is bound to the parent activity and loads the banner image by URL.
		aq						= new AQuery(this.getParent());
		LView 					= (ListView)findViewById(R.id.ListPromotion);
		btnProEx 				= (RadioButton)findViewById(R.id.btnProExhibition);
		btnProTh 				= (RadioButton)findViewById(R.id.btnProThai);
		btnRefresh 				= (Button)findViewById(R.id.navRefresh);
		// initWidget runs after every completed load, so each time a new adapter over the latest
		// list replaces the old one and the listeners are set again.
		prAdapter 				= new PromotionAdapter(this,promotionList,showView);
		btnProEx.setOnClickListener(this);
		btnProTh.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
	}
	
	private void setupWidget(){		
		// The previous banner header is removed first, so a refresh or tab switch does not stack a
		// second banner above the list.
		LView.removeHeaderView(header);
		// Older platforms add a header only while the list has no adapter.
		LView.setAdapter(null);
		header 					= getLayoutInflater().inflate(R.layout.layout_promotion_banner,null);
		Banner 					= (ImageView)header.findViewById(R.id.Banner);
		// Banner entry 3 supplies both this image and the link opened when the banner is tapped.
		aq.id(Banner).image(ThaiExhibitionApp.bannerList.get(3).get("ads_img"));
		Banner.setOnClickListener(this);
		LView.addHeaderView(header);
		LView.setAdapter(prAdapter);
	}
	
	private void onClickPosition(){
		LView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position 0 is the banner header
				if(position != 0){
					// List positions are offset by one because of the header. With 5 promotions,
					// position 3 maps to index 2 and position 5 maps to 4 through the clamp to
					// size − 1. A position past the end also lands on the last item.
					if(position == 1){
						indexPosition = 0;
					}else if(position < promotionList.size()  && position != 1){
						indexPosition = position -1;
					}else if(position >= promotionList.size()){
						indexPosition = promotionList.size() - 1;
					}
					System.out.println(indexPosition);
					
					if(showView.equals("ProEX")){
						System.out.println(indexPosition+","+promotionList.get(indexPosition).get("EXHIBITION_NAME"));
						Intent proDetail = new Intent(PromotionActivity.this,PromotionListActivity.class);
						proDetail.putExtra("EXHIBITION_ID", 			promotionList.get(indexPosition).get("EXHIBITION_ID"));
						proDetail.putExtra("page", 								"ProEX");
						activityStack.startChildActivity("PromotionList",proDetail);
						
						// The transition is set on the parent, since the child is started through
						// it.
						activityStack.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}else{
						System.out.println(indexPosition+","+promotionList.get(indexPosition).get("DIRECTORY_NAME"));	
						i = new Intent(PromotionActivity.this,PromotionDetailActivity.class);
						i.putExtra("thpromotion_NAME", 			promotionList.get(indexPosition).get("thpromotion_NAME"));
						i.putExtra("promotion_start", 		promotionList.get(indexPosition).get("promotion_start"));
						i.putExtra("promotion_expire", 		promotionList.get(indexPosition).get("promotion_expire"));
						i.putExtra("thpromotion_DETAIL",  		promotionList.get(indexPosition).get("thpromotion_DETAIL"));
						i.putExtra("thpromotion_IMAGE", 		promotionList.get(indexPosition).get("Full_IMAGE"));
						i.putExtra("startToExpire", promotionList.get(indexPosition).get("startToExpire"));
						i.putExtra("DIRECTORY_NAME", 		promotionList.get(indexPosition).get("DIRECTORY_NAME"));
						// "ProTH" tells PromotionDetailActivity which extras to read and which
						// layout to use. Note that the image extra carries the Full_IMAGE field.
						i.putExtra("Activity",			"ProTH");
						startActivity(i);
					}
				}
			}
        }
 	 	);
	}
	
	private void setTask(){
		new PromotionTask(this, showView).execute();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activityStack.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		if(v == btnProEx){
			// Each tab reloads only when switching away from the other view, then flips select to
			// match.
			if(select == true){
				System.out.println(true);
				showView = "ProEX";
				setTask();
				select = false;
			}
		}else if(v == btnProTh){
			if(select == false){
				System.out.println(false);
				showView = "ProTH";	
				setTask();
				select = true;
			}
		}else if(v == btnRefresh){
			// Refresh reloads whichever view is current, using the same path as setTask.
			new PromotionTask(this, showView).execute();
		}else if(v == btnRemind){
        	System.out.println("btnRemind");
        	ThaiExhibitionApp.countAct++;
        	dialog.dismiss();
        }else if(v == btnNo){
        	System.out.println("btnNo");
        	ThaiExhibitionApp.countNotNo = 1;
        	dialog.dismiss();
        }else if(v == btnRate){
        	linkBanner.rateLink(getParent());
        	System.out.println("btnRate");
        	ThaiExhibitionApp.countNotNo = 1;
        	dialog.dismiss();
        }else if(v == Banner){
			linkBanner.bannerLink(this.getParent(),ThaiExhibitionApp.bannerList.get(3).get("ads_link"));
		}
	}

	/**
	 * When active is false, only the tabs and Refresh are wired, so the user can retry. The task's
	 * showView replaces the field, so the adapter and click handling follow the view that was
	 * actually loaded.
	 */
	public void onDownloadFileComplete(boolean active,ArrayList<HashMap<String, String>> promotionList,String showView){
		// The rate prompt is checked only after a successful load. Its countAct was already raised
		// in onCreate.
		if(active == true){
			this.promotionList 			= promotionList;
			this.showView 				= showView;
			System.out.println(promotionList.size());
			initWidget();
			setupWidget();
			onClickPosition();
			if(ThaiExhibitionApp.countAct > 10 && ThaiExhibitionApp.countNotNo == 0){
				ThaiExhibitionApp.countAct = 0;
				alertDialog();
			}
		} else {
			initWidget();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	public void alertDialog(){
		// As in MoreActivity, the grandparent activity serves as the dialog's context. The three
		// buttons route to this class's onClick.
		dialog = new Dialog(this.getParent().getParent(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.custom_dialog_rate);

        btnRemind 				=(Button)dialog.findViewById(R.id.btnRemind);
        btnRate 				=(Button)dialog.findViewById(R.id.btnRate);
        btnNo 					=(Button)dialog.findViewById(R.id.btnNo);
        btnRemind.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        dialog.show();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			EasyTracker.getInstance().activityStart(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Analytics errors are ignored, so they cannot stop the screen.
			EasyTracker.getInstance().activityStop(this);
		} catch (Exception e) {
		}
	}
}
