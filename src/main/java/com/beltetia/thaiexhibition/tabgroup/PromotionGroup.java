package com.beltetia.thaiexhibition.tabgroup;

import android.content.Intent;
import android.os.Bundle;

import com.beltetia.thaiexhibition.PromotionActivity;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.ThaiExhibitionApp;

public class PromotionGroup extends TabGroup {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("33");
		// Child is registered under the PromotionGroup key; the transition override runs
		// afterwards.
		startChildActivity(ThaiExhibitionApp.PromotionGroup, new Intent(this, PromotionActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
		
	}
}
