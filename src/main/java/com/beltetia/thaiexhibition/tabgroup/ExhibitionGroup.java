/*
 * After TabGroup's own setup, prints a debug marker, sets the slide_in_right and slide_out_left
 * transition animations first, then starts ExhibitionActivity as a child under the
 * ThaiExhibitionApp.ExhibitionGroup id.
 */
package com.beltetia.thaiexhibition.tabgroup;

import android.content.Intent;
import android.os.Bundle;

import com.beltetia.thaiexhibition.ExhibitionActivity;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.ThaiExhibitionApp;

public class ExhibitionGroup extends TabGroup {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("00");
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		startChildActivity(ThaiExhibitionApp.ExhibitionGroup, new Intent(this, ExhibitionActivity.class));
	}
}
