/*
 * Stand-in for the old Facebook Android SDK's FacebookError: the sign-in service is not part of
 * this build.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
