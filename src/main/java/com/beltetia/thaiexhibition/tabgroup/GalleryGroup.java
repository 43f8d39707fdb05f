/*
 * After TabGroup's own setup, prints a debug marker, starts GalleryActivity as a child under the
 * ThaiExhibitionApp.GalleryGroup id, and then applies the slide_in_right and slide_in_left
 * transition animations.
 */
package com.beltetia.thaiexhibition.tabgroup;

import android.content.Intent;
import android.os.Bundle;

import com.beltetia.thaiexhibition.GalleryActivity;
import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.ThaiExhibitionApp;

public class GalleryGroup extends TabGroup {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("22");
		startChildActivity(ThaiExhibitionApp.GalleryGroup, new Intent(this, GalleryActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
	}
}
