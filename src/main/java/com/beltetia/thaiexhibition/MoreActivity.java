/*
 * Shows the More tab: buttons that open ContractActivity, FacebookActivity, MapSupportActivity,
 * BookmarkActivity, Info_ and the nearby-promotion screen, plus a switch that starts or cancels a
 * repeating background broadcast. It runs inside a TabGroup parent. The nearby screen is pushed
 * through that parent, and Back is forwarded to it, while the other screens start as ordinary
 * activities. State is shared with the rest of the app through static fields of ThaiExhibitionApp:
 * the switch and nearby flags, the nearby lists and the counters that decide when the rate-the-app
 * dialog appears. The dialog's buttons are routed back into this class's onClick.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.beltetia.thaiexhibition.broadcast.runBackgroundBroadCast;
import com.beltetia.thaiexhibition.contract.ContractActivity;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.ui.MySwitch;
import com.beltetia.thaiexhibition.utilities.linkBanner;

public class MoreActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	/**
	 * btnRemind, btnRate and btnNo are assigned only in alertDialog, so their onClick branches can
	 * run only after the rate dialog has been shown.
	 */
	private Button btnRemind,btnRate,btnNo,btnContract,btnFacebook,btnNearPro,btnBookmark,btnMap,btnInfo;
	/**
	 * The parent TabGroup, taken in initWidget. The nearby screen is started as a child of this
	 * stack, and Back is forwarded to it.
	 */
	TabGroup activityStack;
	private Intent i;
	private Dialog dialog;	
	private MySwitch swNotify;
	/**
	 * Created in setupWidget before the switch state is restored, so the timer calls below see a
	 * non-null service from then on.
	 */
	private runBackgroundBroadCast service;
	
	private Tracker tracker;
	
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		try {
			setAnalytics();
		} catch (Exception e) {
		}
		
		initWidget();
		setupWidget();
		
		// Every creation of this screen counts toward the rate prompt. PromotionActivity bumps the
		// same counter.
		ThaiExhibitionApp.countAct++;	 
		System.out.println(ThaiExhibitionApp.countAct);
		// Example: the eleventh creation with no earlier No or Rate choice gives countAct 11 > 10
		// and countNotNo 0. The counter resets to 0 and the dialog opens. Once countNotNo is 1,
		// the prompt never shows again from here.
		if(ThaiExhibitionApp.countAct > 10 && ThaiExhibitionApp.countNotNo == 0){
			ThaiExhibitionApp.countAct = 0;
			alertDialog();
		}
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
		btnInfo 		= (Button)findViewById(R.id.btnInfo);
		btnContract 	= (Button)findViewById(R.id.btnContract);
		btnFacebook 	= (Button)findViewById(R.id.btnFacebook);
		btnMap 			= (Button)findViewById(R.id.btnMap);
		btnBookmark 	= (Button)findViewById(R.id.btnBookmark);
		btnNearPro 		= (Button)findViewById(R.id.btnNearpro);
		swNotify 		= (MySwitch)findViewById(R.id.switchNotify);
		// getParent is cast to TabGroup, so this screen must be hosted by a TabGroup.
		activityStack 	= (TabGroup)getParent();
	}
	
	private void setupWidget(){
		if(ThaiExhibitionApp.nearBy == false){
			btnNearPro.setBackgroundResource(R.drawable.icon_nearby_pro);
		}
		btnContract.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnMap.setOnClickListener(this);
		btnBookmark.setOnClickListener(this);
		btnNearPro.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		//Switch Button
		swNotify.setOnCheckedChangeListener(this);
		swNotify.setOnClickListener(this);
		service = new runBackgroundBroadCast();
		Log.e("ThaiExhibitionApp.swNotify", " | "+ThaiExhibitionApp.swNotify);
		// The mapping is inverted: a true ThaiExhibitionApp.swNotify shows the switch unchecked,
		// and false shows it checked. This matches the assignments in onCheckedChanged.
		if(ThaiExhibitionApp.swNotify){
			System.out.println(false);
			swNotify.setChecked(false);
		}else{
			System.out.println(true);
			swNotify.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == btnContract){
			i = new Intent(MoreActivity.this,ContractActivity.class);
			i.putExtra("Test", "Test");
			i.putExtra("Activity", "RUIndyApp.GroupSeries");
			startActivity(i);
		}else if(v == btnFacebook){
			i = new Intent(this,FacebookActivity.class);
			startActivity(i);
		}else if(v == btnMap){
			i = new Intent(this,MapSupportActivity.class);
			startActivity(i);
		}else if(v == btnBookmark){
			i = new Intent(MoreActivity.this,BookmarkActivity.class);
			i.putExtra("Test", "Test");
			i.putExtra("Activity", "RUIndyApp.GroupSeries");
			startActivity(i);
		}else if(v == btnNearPro){
			i = new Intent(MoreActivity.this,nearLocationActivity.class);
			// getGPSonly is pointed at nearByList before the child screen starts.
			ThaiExhibitionApp.getGPSonly = ThaiExhibitionApp.nearByList;
			activityStack.startChildActivity("nearLocation",i);
		}else if(v == btnRemind){
        	System.out.println("btnRemind");
        	// Remind keeps the count running, so the prompt returns after more screen creations.
        	ThaiExhibitionApp.countAct++;
        	dialog.dismiss();
        }else if(v == btnNo){
        	System.out.println("btnNo");
        	// Setting countNotNo to 1 stops the prompt here and in PromotionActivity, since both
        	// test countNotNo == 0.
        	ThaiExhibitionApp.countNotNo = 1;
        	dialog.dismiss();
        }else if(v == btnRate){
        	linkBanner.rateLink(getParent());
        	System.out.println("btnRate");
        	ThaiExhibitionApp.countNotNo = 1;
        	dialog.dismiss();
        }else if(v == btnInfo){
        	Intent i = new Intent(this,Info_.class);
        	startActivity(i);
        }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first. The parent TabGroup is then told as well, so it can pop
		// its own stack.
		activityStack.onBackPressed();
	}
	
	public void alertDialog(){
		// The dialog uses the grandparent activity as its context, because this screen sits two
		// levels down inside nested activity groups.
		dialog = new Dialog(this.getParent().getParent(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.custom_dialog_rate);

        btnRemind 	=(Button)dialog.findViewById(R.id.btnRemind);
        btnRate 	=(Button)dialog.findViewById(R.id.btnRate);
        btnNo 		=(Button)dialog.findViewById(R.id.btnNo);

        btnRemind.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        dialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.e(ThaiExhibitionApp.swNotify+" swNotify State", ""+isChecked);
			// Unchecked: the nearby flag is cleared, swNotify is set to true and the repeating
			// broadcast is scheduled. The info alert appears only when swNotify was false
			// beforehand, that is, on the switch from the other state.
			if(isChecked == false){
			System.out.println(ThaiExhibitionApp.swNotify);
			if(ThaiExhibitionApp.swNotify == false){
				try {
					AlertDialog.Builder dDialog = new AlertDialog.Builder(this.getParent());
					dDialog.setTitle("Promotion Alert");
					dDialog.setMessage(R.string.alert_notifi);
					dDialog.setPositiveButton("OK", null);
					dDialog.show();
				} catch (Exception e) {
				}	
			}
			ThaiExhibitionApp.nearBy 	= false;
			ThaiExhibitionApp.swNotify 	= true;
			startRepeatingTimer();
		}else{
			// Checked: the nearby lists are emptied and the icon goes back to the plain one before
			// the repeating broadcast is cancelled.
			btnNearPro.setBackgroundResource(R.drawable.icon_nearby_pro);
			ThaiExhibitionApp.nearByList.clear();
			ThaiExhibitionApp.getGPSList.clear();
			ThaiExhibitionApp.nearBy 	= true;
			ThaiExhibitionApp.swNotify 	= false;
			cancelRepeatingTimer();
		}
	}
	
	public void startRepeatingTimer() {
        Context context = this.getApplicationContext();
        // Both timer methods use the application context rather than the activity. They show a
        // toast instead of failing when service is missing.
        if (service != null) {
            service.setRepeatService(context);
        } else {
            Toast.makeText(context, "Service is null", Toast.LENGTH_SHORT).show();
        }
    }
 
    public void cancelRepeatingTimer() {
        Context context = this.getApplicationContext();
        if (service != null) {
            service.cancelRepeatService(context);
        } else {
            Toast.makeText(context, "Service is null", Toast.LENGTH_SHORT).show();
        }
    }
    

	@Override
	protected void onResume() {
		super.onResume();
		// The "new" icon appears only while the nearby feature is off and nearByList holds at
		// least one entry. Otherwise, with nearBy on, the plain icon is shown.
		if(ThaiExhibitionApp.nearBy == false){
			if(ThaiExhibitionApp.nearByList.size() >= 1){
				btnNearPro.setBackgroundResource(R.drawable.icon_nearby_pro_new);
			}
		}else{
			btnNearPro.setBackgroundResource(R.drawable.icon_nearby_pro);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Analytics failures are swallowed, so tracking errors cannot break the lifecycle.
			EasyTracker.getInstance().activityStart(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			EasyTracker.getInstance().activityStop(this);
		} catch (Exception e) {
		}
	}
}
