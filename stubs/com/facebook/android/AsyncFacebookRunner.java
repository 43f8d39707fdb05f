/*
 * Stand-in for the old Facebook Android SDK's AsyncFacebookRunner: the sign-in service can't be
 * had here, so logout ends the local session and reports "true".
 */
package com.facebook.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/**
	 * Reports at once on the caller's thread, whereas the SDK's runner reports from a background
	 * thread.
	 */
	public void logout(Context context, RequestListener listener) {
		facebook.clearSession();
		listener.onComplete("true", null);
	}
}
