/*
 * Shows a venue's name, address, phone, email and picture, all taken from string extras set by the
 * calling screen. onCreate reads the extras first, then finds the views and configures the image
 * loader, then fills the views. setupWidget relies on every field and view set by the two earlier
 * steps.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ExhibitionPlaceActivity extends Activity implements View.OnClickListener  {
	private Button navBack,navShare;
	private TextView txtSubject,txtAddress,txtTel,txtEmail;
	private String EXHIBITION_NAME,
		DIRECTORY_ADDRESS,
		DIRECTORY_EMAIL,
		DIRECTORY_PHONE,
		DIRECTORY_PIC;
	private ImageView detailCover; 
	/**
	 * Universal Image Loader's process-wide singleton, which this activity shares with other users
	 * of the library.
	 */
	private ImageLoader imgLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_exhibition);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		getIntentsValue();
		initWidget();
		setupWidget();
		
	}
	
	private void getIntentsValue() {
		Intent i = getIntent();
		EXHIBITION_NAME=i.getStringExtra("EXHIBITION_NAME");
		DIRECTORY_ADDRESS=i.getStringExtra("DIRECTORY_ADDRESS");
		DIRECTORY_EMAIL=i.getStringExtra("DIRECTORY_EMAIL");
		DIRECTORY_PHONE=i.getStringExtra("DIRECTORY_PHONE");
		DIRECTORY_PIC=i.getStringExtra("DIRECTORY_PIC");
	}
	private void initWidget() {
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtTel = (TextView) findViewById(R.id.txtTel);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		navBack = (Button) findViewById(R.id.nav_back);
		navShare = (Button) findViewById(R.id.nav_share);
		detailCover = (ImageView) findViewById(R.id.detailCover);
		//Set Cache Lib
		imgLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Shows the blank icon while the picture loads, and decodes into RGB_565, which uses 2
		// bytes per pixel instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ico_blank)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	

	}

	private void setupWidget() {
		
		// Display Text
		if (!DIRECTORY_ADDRESS.equals("null")) {
			txtAddress.setText(DIRECTORY_ADDRESS);
		}
		if (!DIRECTORY_EMAIL.equals("null")) {
			txtEmail.setText(DIRECTORY_EMAIL);
		}
		if (!DIRECTORY_PHONE.equals("null")) {
			txtTel.setText(DIRECTORY_PHONE);
		}
		// The name is shown without the "null" text check used for the other fields.
		txtSubject.setText(EXHIBITION_NAME);
		
		// Loads the venue picture asynchronously into the cover, with the stub shown until it
		// arrives.
		imgLoader.displayImage(DIRECTORY_PIC, detailCover, options);
		navShare.setVisibility(View.GONE);
		navBack.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// Plays the reverse slide, then finishes this screen.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == navBack) {
			onBackPressed();
		}
		
	}
	
}
