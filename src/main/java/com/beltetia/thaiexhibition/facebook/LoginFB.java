/*
 * Shares one exhibition to the user's Facebook feed. onCreate binds the buttons, copies the
 * exhibition fields from the starting Intent into the label fields, and starts login right away.
 * Once a session is valid, postToWall opens the feed dialog prefilled with those labels. The
 * session comes either from a token saved in the activity's private preferences or from a new
 * authorize dialog. Finishing the post closes the activity.
 */
package com.beltetia.thaiexhibition.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.beltetia.thaiexhibition.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class LoginFB extends Activity implements OnClickListener {

	Button btnFbLogin;
	Button btnPost;
	Button btnBack;
	
	/**
	 * Character lengths of the detail text and of date plus time. getValueIntent uses them to cap
	 * the description.
	 */
	int detail;
	int date_time;
	String lblDate;
	String lblTime;
	String lblTitle;
	String lblPlace;
	String lblDetail;
	String imagePath;
	
	Intent i;

	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Both async runners are built on this one client, so they act on the same session and token.
	 */
	private Facebook facebook = new Facebook(APP_ID);
	private AsyncFacebookRunner mAsyncRunner;
	String FILENAME = "AndroidSSO_data";
	private SharedPreferences mPrefs;

	private AsyncFacebookRunner mAsyncRunners = new AsyncFacebookRunner(
			facebook);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btnFbLogin = (Button) findViewById(R.id.btn_fblogin);
		btnPost = (Button) findViewById(R.id.btnPost);
		btnBack = (Button) findViewById(R.id.nav_cancel);

		btnPost.setOnClickListener(this);
		btnFbLogin.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		if (facebook.isSessionValid()) {
			btnFbLogin.setText("Logout !");
		}

		// The Post button stays hidden; posting is started by the login flow instead.
		btnPost.setVisibility(View.INVISIBLE);
		// This must run before loginToFacebook, because login can call postToWall at once, and
		// postToWall reads these labels.
		getValueIntent();
		loginToFacebook();
	}
	
	void getValueIntent()
	{
		i = getIntent();
		// The starting Intent must carry every one of these extras as a String. If one is missing,
		// the chained toString call throws and onCreate fails.
		lblTitle = i.getStringExtra("EXHIBITION_NAME").toString();
		lblPlace = i.getStringExtra("DIRECTORY_NAME").toString();
		lblDate = i.getStringExtra("EXHIBITION_TIME_BETWEEN").toString();
		lblTime = i.getStringExtra("EXHIBITION_DURATION").toString();
		lblDetail = i.getStringExtra("EXHIBITION_DETAIL").toString();
		
		detail = i.getStringExtra("EXHIBITION_DETAIL").length();
		date_time = i.getStringExtra("EXHIBITION_TIME_BETWEEN").length() + i.getStringExtra("EXHIBITION_DURATION").toString().length();
		
		// Trim the detail so that detail, date and time together fit in 300 characters
		if((detail+date_time)>=300){
			// Example: date 20 chars and time 10 chars give date_time 30; with a 400-char detail
			// the sum is 430. The detail is cut to 300-32 = 268 chars, and adding two newlines,
			// date and time gives 268+1+20+1+10 = 300. With a 250-char detail the sum is 280, so
			// the detail is kept whole and the result is 282 chars.
			lblDetail = lblDetail.substring(0, 300-(date_time+2))+"\n"+lblDate+"\n"+lblTime;
		}else{
			lblDetail = lblDetail+"\n"+lblDate+"\n"+lblTime;
		}
		
		// The image path becomes the feed post's picture parameter.
		imagePath = i.getStringExtra("ImagePath").toString();
	}

	@Override
	public void onClick(View v) {

		if (v == btnPost) {
			postToWall();
		} else if (v == btnFbLogin) {
			loginToFacebook();
		} else if (v == btnBack) {
			onBackPressed();
		}
	}

	public void loginToFacebook() {
		// The saved token and expiry come from this activity's private preferences, which
		// onComplete below fills after a login.
		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);

		// The stored expiry is applied before the stored token is tried, so an expired token
		// opens the login instead of posting.
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		// The login button is hidden as soon as a saved token exists, even before the session is
		// known to be valid.
		if (access_token != null) {
			facebook.setAccessToken(access_token);
			btnFbLogin.setVisibility(View.INVISIBLE);
			Log.d("FB Sessions", "" + facebook.isSessionValid());
			if (facebook.isSessionValid()) {
				postToWall();

			}
		}

		if (!facebook.isSessionValid()) {
			// Asks for email and publish_stream permissions. Cancel and error callbacks leave the
			// screen as it is.
			facebook.authorize(this, new String[] {
					"email",
					"publish_stream"
					}, new DialogListener() {

				@Override
				public void onCancel() {
					System.out.println("!onCancel");
				}

				@Override
				public void onComplete(Bundle values) {
					// Saving the token and expiry lets the next launch post without showing the
					// login dialog again.
					Editor editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires",
							facebook.getAccessExpires());
					editor.commit();
					btnFbLogin.setVisibility(View.INVISIBLE);
					postToWall();

				}

				@Override
				public void onError(DialogError error) {

				}

				@Override
				public void onFacebookError(FacebookError fberror) {

				}

			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the SDK, so a login finished in another activity still completes
		// and reaches the DialogListener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Fills the feed dialog with the title as name, the place as caption, the combined text as
	 * description, a fixed listing link and the image path. Only completion closes the activity.
	 * Cancel and errors are only printed and leave this screen open.
	 */
	public void postToWall() {
		try {
			Bundle postParams = new Bundle();

			postParams.putString("name", lblTitle);
			postParams.putString("caption", lblPlace);
			postParams.putString("description", lblDetail);
			postParams
					.putString("link",
							"http://fairlisting.example/Trade-Show/Exhibition-by-month.php");
			postParams.putString("picture", imagePath);

			facebook.dialog(this, "feed", postParams, new DialogListener() {

				@Override
				public void onFacebookError(FacebookError e) {

					System.out.println("onFacebookError");
				}

				@Override
				public void onError(DialogError e) {

					System.out.println("onError");
				}

				@Override
				public void onComplete(Bundle values) {
					onBackPressed();
				}

				@Override
				public void onCancel() {
					System.out.println("onCancel");

				}
			});
		} catch (Exception e) {

		}
		System.out.println("Exist");
	}

	public void logoutFromFacebook() {
		// Logout runs asynchronously. The callback parses the response as a boolean, and only
		// "true" shows the login button again.
		mAsyncRunners.logout(this, new RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				Log.d("Logout from Facebook", response);
				if (Boolean.parseBoolean(response) == true) {
					// runOnUiThread for changing values in UI from another
					// thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							btnFbLogin.setVisibility(View.VISIBLE);
						}
					});
				}
			}

			@Override
			public void onIOException(IOException e, Object state) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
			}
		});

	}
	
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Plays the same reverse slide as the contact screen when leaving.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN)
			System.out.println("ACTION_DOWN");

		if (keyCode == KeyEvent.KEYCODE_BACK)
			System.out.println("KEYCODE_BACK");

		// The event is passed on, so the back key still reaches onBackPressed after being logged.
		return super.onKeyDown(keyCode, event);
	}
}
