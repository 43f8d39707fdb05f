/*
 * Shows one full-size image, addressed by the "url" intent extra, inside a WebView loaded through
 * AQuery. The back button closes the screen, and the share button is hidden. onCreate reads the
 * extra before setupWidget creates the AQuery and image_zoom uses both.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.androidquery.AQuery;

public class ExhibitionDetailImgFullActivity extends Activity implements View.OnClickListener {
	private Button nav_share,nav_back;
	private WebView mWebView;
	private String url;
	private AQuery aq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibition_detail_img_full);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		getIntentValue();
		setupWidget();
		image_zoom();
	}
	private void image_zoom() {
		// AQuery loads the address from the extra into the WebView; if the extra is absent, url is
		// null.
		aq.id(mWebView).webImage(url); // Show picture in WebView
	}


	private void getIntentValue() {
		url = getIntent().getStringExtra("url");
	}
	private void setupWidget() {
		aq = new AQuery(getApplicationContext());
		mWebView = (WebView) findViewById(R.id.imgZoom); // Locate on Layout
		nav_back = (Button) findViewById(R.id.nav_back);
		nav_share = (Button) findViewById(R.id.nav_share);
		nav_back.setOnClickListener(this);
		nav_share.setVisibility(View.GONE);
	}
	
	/**
	 * Plays the reverse slide, then finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if (v == nav_back) {
			onBackPressed();
		}
	}

}
