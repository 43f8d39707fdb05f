/*
 * Builds a send intent with one recipient, a subject and a body, and lets the user pick the app in
 * a chooser.
 */
package com.beltetia.thaiexhibition.utilities;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands an e-mail to the mail client the user picks.
 */
public class Mail {

	public static void sendMail(Activity act, String to, String subject, String message) {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, message);
		// The message/rfc822 type narrows the chooser to mail apps.
		email.setType("message/rfc822");
		act.startActivity(Intent.createChooser(email, "Send mail"));
	}
}
