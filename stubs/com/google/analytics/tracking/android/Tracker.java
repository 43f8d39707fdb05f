/*
 * Stand-in for Google Analytics v2's Tracker: events go nowhere, as no analytics service is
 * reachable here.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	public void trackEvent(String category, String action, String label, Long value) {
	}
}
