package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the guide's Facebook page, opened from More.
 */
public class FacebookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook);
		// The view is looked up after setContentView because it lives in that layout.
		WebView webFacebook = (WebView) findViewById(R.id.webFacebook);
		// Links open inside the page view rather than in a browser.
		webFacebook.setWebViewClient(new WebViewClient());
		// The page starts loading as soon as the screen is created.
		webFacebook.loadUrl(ThaiExhibitionApp.urlFacebook);
	}
}
