/*
 * Stand-in for Google Analytics v2's EasyTracker: the analytics service can't be reached here, so
 * it only hands out a Tracker that records nothing. Members are the ones this app calls.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();
	private static Tracker tracker;

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
		if (tracker == null) {
			tracker = new Tracker();
		}
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
