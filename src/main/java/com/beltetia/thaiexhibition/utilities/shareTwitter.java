package com.beltetia.thaiexhibition.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Builds the send intent for a tweet.
 */
public class shareTwitter {

	/**
	 * Returns a send intent aimed at an installed Twitter client, or a plain send intent when
	 * there is none.
	 */
	public static Intent findTwitterClient(Context context) {
		Intent tweet = new Intent(Intent.ACTION_SEND).setType("text/plain");
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(tweet,
				PackageManager.MATCH_DEFAULT_ONLY)) {
			// The first client whose package starts with this name wins; others are skipped.
			if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
				// An explicit class sends the intent straight to that client, with no chooser.
				tweet.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				break;
			}
		}
		return tweet;
	}
}
