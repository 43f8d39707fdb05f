/*
 * Stand-in for the old Facebook Android SDK's DialogError: the sign-in service is not part of
 * this build.
 */
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
