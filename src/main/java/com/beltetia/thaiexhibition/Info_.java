package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.os.Bundle;

/**
 * The information page opened from More.
 */
public class Info_ extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All content comes from the layout; this screen has no logic of its own.
		setContentView(R.layout.activity_info);
	}
}
