/*
 * After TabGroup's own setup, prints a debug marker, starts CalendarActivity as a child under the
 * ThaiExhibitionApp.CalendarGroup id, and then applies the slide_in_right and slide_in_left
 * transition animations.
 */
package com.beltetia.thaiexhibition.tabgroup;

import android.content.Intent;
import android.os.Bundle;

import com.beltetia.thaiexhibition.CalendarActivity;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.ThaiExhibitionApp;

public class CalendarGroup extends TabGroup {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("11");
		startChildActivity(ThaiExhibitionApp.CalendarGroup, new Intent(this, CalendarActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
	}
}
