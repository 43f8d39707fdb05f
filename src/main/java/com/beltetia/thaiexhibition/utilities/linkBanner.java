package com.beltetia.thaiexhibition.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a banner's link, or this app's store page, outside the app.
 */
public class linkBanner {

	public static void bannerLink(Activity act, String url) {
		// The url needs a scheme for any app to handle it.
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void rateLink(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + act.getPackageName())));
	}
}
