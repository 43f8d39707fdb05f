package com.beltetia.thaiexhibition.tabgroup;

import android.content.Intent;
import android.os.Bundle;

import com.beltetia.thaiexhibition.MoreActivity;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.ThaiExhibitionApp;

public class MoreGroup extends TabGroup{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("44");
		// Child is registered under the MoreGroup key; the transition override runs afterwards.
		startChildActivity(ThaiExhibitionApp.MoreGroup, new Intent(this, MoreActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
	}
}
