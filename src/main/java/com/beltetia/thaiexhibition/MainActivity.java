/*
 * Shows the activity_more layout and routes clicks to onClick by comparing the clicked view with
 * its button fields. Only btnBookmark is assigned, from R.id.btnContract, so the other fields stay
 * null and never match a real view.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity implements View.OnClickListener{
	
	private Button btnExhibition;
	private Button btnBookmark, btnCalendar,btnPromotion, btnGallery, btnMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		initWidget();
		setupWidget();
	}
	
	private void initWidget(){
		btnBookmark = (Button) findViewById(R.id.btnContract);
	
	}
	
	private void setupWidget(){
		btnBookmark.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		if(v == btnExhibition){
		
		}else if(v == btnBookmark){
		
		}else if(v == btnCalendar){
			
		}else if(v == btnPromotion){
			
		}else if(v == btnGallery){
			
		}else if(v == btnMore){
			
		}
		
	}

}
