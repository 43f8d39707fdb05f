/*
 * Contact screen with buttons that open the organiser's web page in a browser, place a phone call,
 * compose an email, or go back. onCreate inflates the layout, plays a slide-in animation, looks up
 * the four buttons and registers the activity itself as their one click listener. onClick then
 * chooses the action by which button was pressed.
 */
package com.beltetia.thaiexhibition.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.utilities.Mail;

public class ContractActivity extends Activity implements OnClickListener {

	private Button btnWeb, btnDial, btnMail,btnBack;

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// The reverse slide mirrors the entry animation set in onCreate, so leaving looks like the
		// opposite of arriving.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		initWidget();
		// initWidget must run first, because setupWidget uses the button fields it fills.
		setupWidget();
	}

	private void initWidget() {

		btnWeb = (Button) findViewById(R.id.btnWeb);
		btnDial = (Button) findViewById(R.id.btnCall);
		btnMail = (Button) findViewById(R.id.btnMail);
		btnBack = (Button) findViewById(R.id.nav_back);
	}

	private void setupWidget() {

		btnWeb.setOnClickListener(this);
		btnDial.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		

		// Views are matched by identity against the fields set in initWidget. A click from any
		// other view matches no branch and does nothing.
		if (v == btnWeb) {
			String url = "http://www.fairguide.example/";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		else if (v == btnDial) {
			// ACTION_CALL starts the call without showing the dialer first, and the platform
			// allows it only when the app holds the call-phone permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:025550100-100"));
			startActivity(callIntent);
		}
		else if (v == btnMail) {
			String to = "contact@fairguide.example";
			String subject = "[Thailand Exhibition Application";
			String message = "Send from application android";
			Mail.sendMail(this,to,subject, message);
		}
		else if (v == btnBack) {
			onBackPressed();
		}
	}
}
