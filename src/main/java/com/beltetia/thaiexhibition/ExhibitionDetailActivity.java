/*
 * Shows one exhibition's details, passed in as intent extras, and lets the user bookmark it, set a
 * calendar alarm for it, share it, or open its place, cover image, banner and promotions. onCreate
 * reads the extras into fields, binds the views, greys the bookmark button if a saved favorite has
 * the same name, and starts a background promotions task whose result comes back through
 * onDownloadFileComplete. One onClick handles clicks from the screen and from the share, alarm and
 * picker dialogs by comparing the clicked view with fields that each dialog builder reassigns. The
 * alarm flow keeps the chosen date and time in static arrays on ThaiExhibitionApp. Done turns
 * those arrays, or the current moment when nothing was picked, into a calendar event with a
 * reminder and then saves the bookmark.
 */
package com.beltetia.thaiexhibition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beltetia.thaiexhibition.db.DB_Favorite;
import com.beltetia.thaiexhibition.facebook.LoginFB;
import com.beltetia.thaiexhibition.model.dbFavoriteModel;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;
import com.beltetia.thaiexhibition.task.PromotionExhibitionDetailTask;
import com.beltetia.thaiexhibition.utilities.ConnectionDetector;
import com.beltetia.thaiexhibition.utilities.Mail;
import com.beltetia.thaiexhibition.utilities.linkBanner;
import com.beltetia.thaiexhibition.utilities.shareTwitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and the dialogs it builds, and as the completion
 * callback of the promotions task.
 */
public class ExhibitionDetailActivity extends Activity implements
View.OnClickListener, PromotionExhibitionDetailTask.OnDownloadFileTaskComplete{

	private TextView txtSubject, txtDate, txtTime,txtPlace, txtDetail;
	private Button btnBack, btnShare, btnBookmark, btnPromotion;
    private ImageView imgCover, Banner;
    private RelativeLayout relativeCover;
    
    /**
     * Checked before the full-size cover viewer is opened, so that viewer starts only when a
     * connection is reported.
     */
    ConnectionDetector cd;
    
	/**
	 * These exhibition and directory strings are filled once in getIntentValue and then only read
	 * by the display, bookmark, share and calendar code.
	 */
	private String EXHIBITION_ID;
	private String DIRECTORY_ID;
	private String DIRECTORY_NAME;
	private String DIRECTORY_PIC;
	private String DIRECTORY_PHONE;
	private String DIRECTORY_EMAIL;
	private String DIRECTORY_ADDRESS;
	private String EXHIBITION_NAME;
	private String EXHIBITION_TIME;
	private String EXHIBITION_TIME_BETWEEN;
	private String EXHIBITION_DURATION;
	private String EXHIBITION_DETAIL;
	private String ImagePath;
	/**
	 * Holds the last non-empty promotion list from the task; an empty result clears it instead of
	 * replacing it.
	 */
	public ArrayList<HashMap<String, String>> ExhibitionProList;

	TabGroup activityStack;
	
	private Button dialogFacebook;
	private Button dialogTwitter;
	private Button dialogEmail;
	private Button dialogCancel;
	/**
	 * Rebuilt by dialogPopup on each Share tap; every share branch of onClick dismisses it after
	 * acting.
	 */
	private Dialog dialogShare;
	private Tracker tracker;
	DB_Favorite myFavorite;
	/* Calendar */
	private Dialog dialogBookmark;
	/**
	 * Holds whichever picker is open, date or time; both builders overwrite this field and
	 * calendarCancel/calendarSet, so only one picker can be served at a time.
	 */
	private Dialog dialogCalendar;
	private Button dialogDateCr,dialogTimeCr,dialogCancelCr,dialogDoneCr;
	private Button calendarCancel,calendarSet;
	/**
	 * Both states start as "cancel" and are reset to it each time the alarm dialog is built.
	 */
	private String dialogCurrentDate = "cancel";
	private String dialogCurrentTime = "cancel";
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Filled by checkDateCurrent as eight digits, yyyyMMdd, which the Done fallback slices by
	 * position.
	 */
	private String currentDate;
	
	/* Image loader */
	private ImageLoader imgLoader;
	/**
	 * options shows a blank stub while the cover loads; the banner gets no stub. Both decode to
	 * RGB_565, two bytes per pixel with no alpha.
	 */
	private DisplayImageOptions options,optionsBanner;
	
	/**
	 * The order matters: extras must be read before setupWidget writes them into views, views must
	 * be bound before they are filled, and setupWidget creates myFavorite before showContentSQLite
	 * queries it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_exhibition);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Runs before the favorites database is opened and read on the main thread later in
		// onCreate.
		setupStrictMode();
		// Any analytics failure is swallowed so the screen still opens.
		try {
			setAnalytics();
		} catch (Exception e) {
		}
		getIntentValue();
		initWidget();
		setupWidget();
		showContentSQLite();
		// Started last with the exhibition id; its result arrives later in onDownloadFileComplete,
		// which is the only place btnPromotion gets a click listener.
		new PromotionExhibitionDetailTask(this, EXHIBITION_ID).execute();

	}

	/**
	 * Points EasyTracker at the application context, keeps its tracker, and sends one click event
	 * with value 0.
	 */
	void setAnalytics() {
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		try {
			EasyTracker.getTracker().trackEvent("AdultAbxActivity Clicks",
					"Comments Click", "", 0L);
		} catch (Exception e) {
		}

	}

	@SuppressLint("NewApi")
	private void setupStrictMode() {
		// On API levels above 9 this installs a thread policy that permits every operation
		// StrictMode checks, so disk and network work on the main thread is not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	/**
	 * Saves the current exhibition as a favorite built from the intent fields, then logs every
	 * stored favorite and disables the bookmark button so this screen cannot add it again.
	 */
	private void addBookmark(){
		myFavorite.insertFavorite(new dbFavoriteModel(EXHIBITION_TIME_BETWEEN,EXHIBITION_NAME,
												EXHIBITION_TIME,EXHIBITION_DETAIL,
												EXHIBITION_DURATION,DIRECTORY_ID,
												DIRECTORY_NAME,DIRECTORY_PIC,
												DIRECTORY_ADDRESS,DIRECTORY_PHONE,DIRECTORY_EMAIL,
												ImagePath,EXHIBITION_ID));
		Log.d("Reading: ", "Reading all contacts..");
		// Reads the whole favorites table back just to log it; the insert above has already
		// completed.
		List<dbFavoriteModel> FavoriteModel = myFavorite.getAllFavorite();

		for (dbFavoriteModel FavModel : FavoriteModel) {
			Log.e("id", FavModel.getID() + "");

			Log.e("EXHIBITION_TIME_BETWEEN", FavModel.getExhibitionTimeBetween());
			Log.e("EXHIBITION_NAME", FavModel.getExhibitionName());
			Log.e("EXHIBITION_TIME", FavModel.getExhibitionTime());
			Log.e("EXHIBITION_DETAIL", FavModel.getExhibitionDetail());
			Log.e("EXHIBITION_DURATION", FavModel.getExhibitionDuration());
			Log.e("DIRECTORY_ID", FavModel.getDirectoryId());
			Log.e("DIRECTORY_NAME", FavModel.getDirectoryName());
			Log.e("DIRECTORY_PIC", FavModel.getDirectoryPic());
			Log.e("DIRECTORY_ADDRESS", FavModel.getDirectoryAddress());
			Log.e("DIRECTORY_PHONE", FavModel.getDirectoryPhone());
			Log.e("DIRECTORY_EMAIL", FavModel.getDirectoryEmail());
			Log.e("ImagePath", FavModel.getImagePath());
			Log.e("EXHIBITION_ID", FavModel.getExhibitionId());
		}
		Toast.makeText(getApplicationContext(), "Add Favorite", Toast.LENGTH_SHORT).show();
		// Same disabled look that showContentSQLite applies when the exhibition was saved earlier.
		btnBookmark.setEnabled(false);
		btnBookmark.setBackgroundResource(R.drawable.icon_detail_bookmark_enabled);
	}

	/**
	 * getStringExtra returns null for any missing key, so each field is null unless the caller
	 * supplied it.
	 */
	private void getIntentValue() {

		Intent i = getIntent();
		DIRECTORY_ID = i.getStringExtra("DIRECTORY_ID");
		DIRECTORY_NAME = i.getStringExtra("DIRECTORY_NAME");
		DIRECTORY_PIC = i.getStringExtra("DIRECTORY_PIC");
		DIRECTORY_ADDRESS = i.getStringExtra("DIRECTORY_ADDRESS");
		DIRECTORY_EMAIL = i.getStringExtra("DIRECTORY_EMAIL");
		DIRECTORY_PHONE = i.getStringExtra("DIRECTORY_PHONE");
		EXHIBITION_DURATION = i.getStringExtra("EXHIBITION_DURATION");
		EXHIBITION_TIME = i.getStringExtra("EXHIBITION_TIME");
		EXHIBITION_NAME = i.getStringExtra("EXHIBITION_NAME");
		EXHIBITION_TIME_BETWEEN = i.getStringExtra("EXHIBITION_TIME_BETWEEN");
		EXHIBITION_DETAIL = i.getStringExtra("EXHIBITION_DETAIL");
		ImagePath = i.getStringExtra("ImagePath");
		EXHIBITION_ID = i.getStringExtra("EXHIBITION_ID");
		
		System.out.println(DIRECTORY_ID);
		System.out.println(DIRECTORY_PIC);
		System.out.println(DIRECTORY_ADDRESS);
		System.out.println(DIRECTORY_EMAIL);
		System.out.println(DIRECTORY_PHONE);
		System.out.println(EXHIBITION_DURATION);
		System.out.println(EXHIBITION_TIME);
		System.out.println(EXHIBITION_NAME);
		System.out.println(EXHIBITION_TIME_BETWEEN);
		System.out.println(EXHIBITION_DETAIL);
		System.out.println(ImagePath);
		System.out.println(DIRECTORY_ID);

	}

	private void initWidget() {

		imgCover = (ImageView) findViewById(R.id.detailCover);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtDate = (TextView) findViewById(R.id.txtDate);
		txtTime = (TextView) findViewById(R.id.txtTime);
		Banner = (ImageView) findViewById(R.id.Banner);
		txtPlace = (TextView) findViewById(R.id.txtPlace);
		txtDetail = (TextView) findViewById(R.id.txtDetail);
		btnPromotion = (Button) findViewById(R.id.btnPromotion);
		btnBookmark = (Button) findViewById(R.id.btnBookmark);
		//--- Bottom Bar
		btnBack = (Button) findViewById(R.id.nav_back);
		btnShare = (Button) findViewById(R.id.nav_share);
		activityStack = (TabGroup) getParent();
		
		// The builder output is kept in fields and used by setupWidget's displayImage calls.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ico_blank) 
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
		
		optionsBanner = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();

	}

	/**
	 * Fills the texts from the intent fields, wires the click listeners, initializes the shared
	 * ImageLoader, opens the favorites database, and starts loading the cover and banner images.
	 */
	private void setupWidget() {
		
		cd = new ConnectionDetector(getApplicationContext());
		
		txtSubject.setText(EXHIBITION_NAME);
		txtDate.setText(EXHIBITION_TIME_BETWEEN);
		txtTime.setText(EXHIBITION_DURATION);
		txtDetail.setText(EXHIBITION_DETAIL);

		// Compares with the literal text "null", so DIRECTORY_ADDRESS and DIRECTORY_ID must be
		// present as extras; a missing one makes equals throw a NullPointerException.
		if (!DIRECTORY_ADDRESS.equals("null")){
			txtPlace.setText(DIRECTORY_NAME);
		}

		// The place text is clickable only when a directory id was passed; onClick checks the same
		// condition again.
		if(!DIRECTORY_ID.equals("null")){
			txtPlace.setOnClickListener(this);
		}
		btnBookmark.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		Banner.setOnClickListener(this);
		imgCover.setOnClickListener(this);
			
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Created here, before showContentSQLite and addBookmark use it.
		myFavorite = new DB_Favorite(this);
		imgLoader.displayImage(ImagePath, imgCover, options);
		// Reads the second entry (index 1) of the app-wide banner list, so that list needs at
		// least two entries; onClick opens the link of the same entry.
		imgLoader.displayImage(ThaiExhibitionApp.bannerList.get(1).get("ads_img"), Banner,optionsBanner);

	}
	
	/**
	 * Scans every saved favorite and greys the bookmark button on a match.
	 */
	public void showContentSQLite(){

		List<dbFavoriteModel> FavoriteModel = myFavorite.getAllFavorite();
		// disable the bookmark button if this exhibition is already saved
		for (dbFavoriteModel FavModel : FavoriteModel) {

			String subject = FavModel.getExhibitionName();
			// Matching is by exhibition name, not id, so two exhibitions with the same name share
			// the bookmarked look.
			if(EXHIBITION_NAME.equals(subject)){
				btnBookmark.setEnabled(false);
				btnBookmark.setBackgroundResource(R.drawable.icon_detail_bookmark_enabled);
			}
		}
	}

	/**
	 * The reversed slide animation mirrors the one set in onCreate.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
		finish();
	}
	
	/**
	 * Branches compare v by reference with the view fields. The dialog fields are reassigned
	 * whenever their dialog is rebuilt, so only the buttons of the latest share, alarm or picker
	 * dialog match.
	 */
	@Override
	public void onClick(View v) {

		if (v == txtPlace) {
			
			if(!DIRECTORY_ID.equals("null")){
				Intent i = new Intent(this,ExhibitionPlaceActivity.class);
				i.putExtra("EXHIBITION_NAME", EXHIBITION_NAME);
				i.putExtra("DIRECTORY_ADDRESS", DIRECTORY_ADDRESS);
				i.putExtra("DIRECTORY_EMAIL", DIRECTORY_EMAIL);
				i.putExtra("DIRECTORY_PHONE", DIRECTORY_PHONE);
				i.putExtra("DIRECTORY_PIC", DIRECTORY_PIC);
				startActivity(i);
			}
			
		}else if(v == imgCover){
			System.out.println("imgCover");
			// Without a reported connection, a tap on the cover does nothing.
			if (cd.isConnectingToInternet()){
				Intent i = new Intent(this,ExhibitionDetailImgFullActivity.class);
				i.putExtra("url", ImagePath);
				startActivity(i);
			}
		}else if(v == Banner){
			linkBanner.bannerLink(this, ThaiExhibitionApp.bannerList.get(1).get("ads_link"));
		}else if (v == btnBookmark) {
	
			// Nothing is saved when this dialog appears: OK saves the bookmark directly, while Set
			// Alarm opens the alarm dialog, whose Done saves both the event and the bookmark.
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("Bookmark Completed");
			adb.setMessage("This event has been add to Bookmark Menu");
			adb.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int arg1) {
	
							addBookmark();
						}
					});
			adb.setPositiveButton("Set Alarm",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int arg1) {
							dialogCalendar();
						}
					});
	
			adb.show();
	
		} else if (v == btnPromotion) {

			Intent i = new Intent();
			i.setClass(this,PromotionListActivity.class);
			i.putExtra("EXHIBITION_ID", EXHIBITION_ID);
			i.putExtra("page", "ExhibitionDetail");
			startActivity(i);
			
		} else if(v == btnShare){
			dialogPopup();
		} else if (v == btnBack) {
			onBackPressed();
		} else if (v == dialogFacebook){
			Intent i = new Intent(this,LoginFB.class);
			i.putExtra("EXHIBITION_NAME", EXHIBITION_NAME);
			i.putExtra("DIRECTORY_NAME", DIRECTORY_NAME);
			i.putExtra("EXHIBITION_TIME_BETWEEN", EXHIBITION_TIME_BETWEEN);
			i.putExtra("EXHIBITION_DURATION", EXHIBITION_DURATION);
			i.putExtra("EXHIBITION_DETAIL", EXHIBITION_DETAIL);
			i.putExtra("ImagePath", DIRECTORY_PIC);
			startActivity(i);
			dialogShare.dismiss();
		} else if (v == dialogTwitter){
			Intent shareIntent = shareTwitter.findTwitterClient(this);
			shareIntent.setType("text/plain");
			// The shared text is the exhibition name, a blank line, then the cover image URL.
			shareIntent.putExtra(Intent.EXTRA_TEXT,
			EXHIBITION_NAME+"\n\n"+ImagePath);
			startActivity(Intent.createChooser(shareIntent, "Share"));
			dialogShare.dismiss();
		} else if ( v == dialogEmail){
			String mailto = "simple@example.com";
			Mail.sendMail(ExhibitionDetailActivity.this, mailto,"","");
			dialogShare.dismiss();
		} else if ( v == dialogCancel) {
			dialogShare.dismiss();
		} else if (v == dialogDateCr) {
			System.out.println("dialogDateCr");
			dialogCalendarDate();
		} else if (v == dialogTimeCr) {
			System.out.println("dialogTimeCr");
			dialogCalendarTime();
		} else if (v == dialogCancelCr) {
			// Cancel closes the alarm dialog without creating an event or saving a bookmark.
			dialogBookmark.dismiss();
		} else if (v == dialogDoneCr) {
		
			// Runs when the date and the time are each confirmed or left at the current value shown.
			// The date and time state strings each hold "cancel" (never confirmed), "Date"/"Time"
			// (picker open) or "set" (confirmed).
			if((dialogCurrentDate.equals("set") && dialogCurrentTime.equals("set")) 
			|| ((dialogCurrentDate.equals("set") && dialogCurrentTime.equals("cancel"))) || ((dialogCurrentDate.equals("cancel") && dialogCurrentTime.equals("set")))
			|| (dialogCurrentDate.equals("cancel") && dialogCurrentTime.equals("cancel"))
			){
				// fall back to the current date and time when none was picked yet
				try {
					// With nothing picked, calendarDate is null, so reading element 0 throws and
					// the catch fills in today's date; a picked date skips the catch.
					System.out.println("Day : "+ThaiExhibitionApp.calendarDate[0]);
					System.out.println("Month : "+ThaiExhibitionApp.calendarDate[1]);
					System.out.println("Year : "+ThaiExhibitionApp.calendarDate[2]);
				} catch (Exception e) {
					checkDateCurrent();
					ThaiExhibitionApp.calendarDate = new int[3];
					// Slices the yyyyMMdd text by position and subtracts one from the month to
					// match Calendar's zero-based months; a month field of 07 stores 6.
					ThaiExhibitionApp.calendarDate[0] = Integer.parseInt(currentDate.substring(6, 8));
					ThaiExhibitionApp.calendarDate[1] = (Integer.parseInt(currentDate.substring(4, 6))) -1;
					ThaiExhibitionApp.calendarDate[2] = Integer.parseInt(currentDate.substring(0, 4));
				}
				try {
					System.out.println("Hours : "+ThaiExhibitionApp.calendarTime[0]);
					System.out.println("Minutes : "+ThaiExhibitionApp.calendarTime[1]);
				} catch (Exception e) {
					// Same null check for the time: with no time picked, the current hour and
					// minute in the device time zone are stored.
					Time today = new Time(Time.getCurrentTimezone());
					today.setToNow();
					ThaiExhibitionApp.calendarTime = new int[2];
					ThaiExhibitionApp.calendarTime[0] = today.hour;
					ThaiExhibitionApp.calendarTime[1] = today.minute;
				}
				
				Uri EVENTS_URI = Uri.parse(getCalendarUriBase(this) + "events");
				System.out.println(EVENTS_URI);
				/* Add Calendar */
				try {
				// A calendar failure only shows a toast; the bookmark below is still saved.
				add2calendar();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Calendar not available", Toast.LENGTH_SHORT).show();
				}
				/* Add SQLite */
				addBookmark();
			}
		// Closes the alarm dialog whether or not the condition above held.
		dialogBookmark.dismiss();
		
		} else if (v == calendarCancel) {
			// Only one picker is open at a time; the date state is checked first and reset to
			// "cancel" so Done falls back to now.
			if(dialogCurrentDate.equals("Date")){
				dialogCurrentDate = "cancel";
			} else if(dialogCurrentTime.equals("Time")){
				dialogCurrentTime = "cancel";
			}
			dialogCalendar.dismiss();
		} else if (v == calendarSet) {
			if(dialogCurrentDate.equals("Date")){
				// The picked month is stored zero-based and shown with one added; a picker month
				// of 2 displays as 3.
				getCalendarDate();
				System.out.println(ThaiExhibitionApp.calendarDate[0]);
				System.out.println((ThaiExhibitionApp.calendarDate[1])+1);
				System.out.println(ThaiExhibitionApp.calendarDate[2]);
				dialogDateCr.setText(ThaiExhibitionApp.calendarDate[0]+"/"
									+((ThaiExhibitionApp.calendarDate[1])+1)+"/"
									+ThaiExhibitionApp.calendarDate[2]);
				dialogCurrentDate = "set";
			} else if(dialogCurrentTime.equals("Time")){
				getCalendarTime();
				System.out.println(ThaiExhibitionApp.calendarTime[0]);
				System.out.println(ThaiExhibitionApp.calendarTime[1]);
				// Hour and minute are joined without zero padding, so 9:05 displays as 9:5.
				dialogTimeCr.setText(ThaiExhibitionApp.calendarTime[0]+":"
									+ThaiExhibitionApp.calendarTime[1]);
				dialogCurrentTime = "set";
			}
			dialogCalendar.dismiss();
		}

	}

	/**
	 * Formats the current local date as yyyyMMdd into currentDate for the Done fallback.
	 */
	private void checkDateCurrent() {
	    Calendar c = Calendar.getInstance();
	    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
	    currentDate = df.format(c.getTime());
	
	}
	
	/**
	 * Replaces the shared date array with day, zero-based month and year, in the index order
	 * add2calendar reads.
	 */
	private void getCalendarDate(){
		ThaiExhibitionApp.calendarDate = new int[3];
		ThaiExhibitionApp.calendarDate[0] = datePicker.getDayOfMonth();
		ThaiExhibitionApp.calendarDate[1] = datePicker.getMonth();
		ThaiExhibitionApp.calendarDate[2] = datePicker.getYear();
	}

	/**
	 * Replaces the shared time array with the picker's hour and minute; hour is 0 to 23 whatever
	 * the display mode.
	 */
	private void getCalendarTime(){
		ThaiExhibitionApp.calendarTime = new int[2];
		ThaiExhibitionApp.calendarTime[0] = timePicker.getCurrentHour();
		ThaiExhibitionApp.calendarTime[1] = timePicker.getCurrentMinute();
	}
	
	/**
	 * Builds a fresh full-screen date picker dialog each time and marks the date state "Date" so
	 * Set and Cancel know which value they act on.
	 */
	private void dialogCalendarDate() {
		dialogCalendar = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogCalendar.setContentView(R.layout.custom_dialog_calendar_date);
		datePicker = (DatePicker) dialogCalendar.findViewById(R.id.datePicker1);

		calendarCancel = (Button) dialogCalendar.findViewById(R.id.calendarCancel);
		calendarSet = (Button) dialogCalendar.findViewById(R.id.calendarSet);
		setupWidgetCalendar();
		// Set after setupWidgetCalendar and before show, so a Set or Cancel tap always sees
		// "Date".
		dialogCurrentDate = "Date";
		dialogCalendar.show();
	}
	
	/**
	 * Counterpart of dialogCalendarDate for the time, marking the time state "Time".
	 */
	private void dialogCalendarTime() {
		dialogCalendar = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogCalendar.setContentView(R.layout.custom_dialog_calendar_time);
		timePicker = (TimePicker) dialogCalendar.findViewById(R.id.timePicker1);
		calendarCancel = (Button) dialogCalendar.findViewById(R.id.calendarCancel);
		calendarSet = (Button) dialogCalendar.findViewById(R.id.calendarSet);
		setupWidgetCalendar();
		dialogCurrentTime = "Time";
		dialogCalendar.show();

	}
	
	/**
	 * Points the current picker's Set and Cancel buttons at onClick; these fields were just
	 * reassigned by the builder.
	 */
	private void setupWidgetCalendar() {
		calendarCancel.setOnClickListener(this);
		calendarSet.setOnClickListener(this);
		// Back closes a picker as Cancel does.
		dialogCalendar.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onClick(calendarCancel);
			}
		});
	}
	
	/**
	 * Builds the alarm dialog whose date and time buttons open the pickers and whose Done creates
	 * the event and bookmark.
	 */
	private void dialogCalendar() {

		dialogBookmark = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogBookmark.setContentView(R.layout.custom_dialog_calendar);

		// initDialogCalendar must run first because setupDialogCalendar writes to and wires the
		// buttons it looks up.
		initDialogCalendar();
		setupDialogCalendar();
		// Each alarm starts with nothing picked, so Done falls back to now for what is not picked.
		ThaiExhibitionApp.calendarDate = null;
		ThaiExhibitionApp.calendarTime = null;
		dialogCurrentDate = dialogCurrentTime = "cancel";

		dialogBookmark.show();
	}

	/**
	 * Looks up the four alarm-dialog buttons; they stay null until the alarm dialog is first
	 * built.
	 */
	private void initDialogCalendar() {
		dialogDateCr = (Button) dialogBookmark.findViewById(R.id.dialogDate);
		dialogTimeCr = (Button) dialogBookmark.findViewById(R.id.dialogTime);
		
		dialogCancelCr = (Button) dialogBookmark.findViewById(R.id.dialogCandelCr);
		dialogDoneCr = (Button) dialogBookmark.findViewById(R.id.dialogDoneCr);
		
	}

	/**
	 * Shows today's date and the current time on the date and time buttons as the default that
	 * Done falls back to.
	 */
	private void setupDialogCalendar() {
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		// Time.month is zero-based
		int month = today.month;
		int year = today.year;
		// Converts the zero-based month for display: a month value of 4 is shown as 5.
		if(month < 12){
			month = month + 1;
		} else {
			month = 1;
			year = year + 1;
		}
		
		dialogDateCr.setText(today.monthDay+"/"+month +"/"+year);
		// Like the picker labels, hour and minute are not zero-padded.
		dialogTimeCr.setText(today.hour+":"+today.minute);
		
		dialogDateCr.setOnClickListener(this);
		dialogTimeCr.setOnClickListener(this);
		
		dialogCancelCr.setOnClickListener(this);
		dialogDoneCr.setOnClickListener(this);
		
	}

	/**
	 * Builds a fresh share dialog on each call and routes its four buttons to onClick.
	 */
	private void dialogPopup(){
		
		dialogShare = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogShare.setContentView(R.layout.custom_dialog_popup);
		
		dialogFacebook = (Button) dialogShare.findViewById(R.id.dialogFacebook);
		dialogTwitter = (Button) dialogShare.findViewById(R.id.dialogTwitter);
		dialogEmail = (Button) dialogShare.findViewById(R.id.dialogEmail);
		dialogCancel = (Button) dialogShare.findViewById(R.id.dialogCancel);
		
		dialogFacebook.setOnClickListener(this);
		dialogTwitter.setOnClickListener(this);
		dialogEmail.setOnClickListener(this);
		dialogCancel.setOnClickListener(this);
		
		dialogShare.show();
	}
	
	/* ------- Android Add Events, Reminders to the Calendar  ------- */
	 
	private String getCalendarUriBase(Activity act) {
	
		String calendarUriBase = null;
	
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
	
		try {
			managedCursor = act.managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
		}
		if (managedCursor != null) {
			calendarUriBase = "content://calendar/";
		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = act.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
			}
		}
	
		return calendarUriBase;
	}

	/**
	 * Builds start and end times from the shared date and time arrays, inserts an event into
	 * calendar id 1, and then adds a reminder for that event.
	 */
	void add2calendar(){

		int hour, minutes;
		// An hour past 23 is held at 23:59; a picked hour keeps its minute.
		if(ThaiExhibitionApp.calendarTime[0] >= 24){
			hour = 23;
			minutes = 59;
		} else {
			hour = ThaiExhibitionApp.calendarTime[0];
			minutes = ThaiExhibitionApp.calendarTime[1];
		}
		// Calendar.set does not touch seconds or milliseconds, so both times keep the seconds and
		// milliseconds current when getInstance ran.
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(ThaiExhibitionApp.calendarDate[2], ThaiExhibitionApp.calendarDate[1],
				ThaiExhibitionApp.calendarDate[0], hour,
				minutes);
		long startMillis = beginTime.getTimeInMillis();
		
		Calendar endTime = Calendar.getInstance();
		endTime.set(ThaiExhibitionApp.calendarDate[2], ThaiExhibitionApp.calendarDate[1],
				ThaiExhibitionApp.calendarDate[0], hour,
				minutes);
		long endMillis = endTime.getTimeInMillis();
		
		Uri EVENTS_URI = Uri.parse(getCalendarUriBase(this) + "events");
		
		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		// Always targets calendar id 1 and gives start and end the same instant.
		values.put(Events.CALENDAR_ID, 1);
		values.put(Events.TITLE, EXHIBITION_NAME);
		values.put(Events.DESCRIPTION, EXHIBITION_DETAIL);
		values.put(Events.ALL_DAY, 0);
		//Setting the start time for the even
		values.put(Events.DTSTART, startMillis);
		// End time for the event
		values.put(Events.DTEND, endMillis);   
		// Current device time zone
		values.put(Events.EVENT_TIMEZONE, Time.getCurrentTimezone());
		// Turn on the alarm to remind the user.
		values.put(Events.HAS_ALARM, 1);
		// Each insert calls getCalendarUriBase again, querying the providers once more.
		Uri event = cr.insert(EVENTS_URI, values);
		
		// Set up the reminder
		Uri REMINDERS_URI = Uri.parse(getCalendarUriBase(this) + "reminders");
		ContentValues reminderValues = new ContentValues();
		// The id is parsed from the last path segment of the inserted event's Uri. A null Uri from
		// the insert throws here, and the caller tells the user the calendar is not available.
		reminderValues.put(Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
		reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
		// The alert fires ten minutes before the start: an event at 14:30 alerts at 14:20.
		reminderValues.put(Reminders.MINUTES, 10);  // 10 minutes
		cr.insert(REMINDERS_URI, reminderValues);
		
	}

	/**
	 * Called when the promotions task finishes; a false result leaves the button and list
	 * unchanged.
	 */
	@Override
	public void onDownloadFileComplete(boolean result,
			 ArrayList<HashMap<String, String>> promotionList) {

		if (result) {
			
			System.out.println(promotionList.size());
			if(promotionList.size() > 0){
				btnPromotion.setBackgroundResource(R.drawable.icon_detail_promotion_on);
				// Promotion taps are handled only after this point, so the button does nothing
				// until promotions have been found.
				btnPromotion.setOnClickListener(this);
				ExhibitionProList = promotionList;
			} else {
				try {
					// The list stays null until a non-empty result arrives; the catch absorbs
					// clearing it in that state.
					ExhibitionProList.clear();
				} catch (Exception e) {
				}
				btnPromotion.setBackgroundResource(R.drawable.icon_detail_promotion_off);
			}
			
		}

	}
	/**
	 * Pairs with onStop so EasyTracker records the visible span of this screen; failures are
	 * swallowed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			EasyTracker.getInstance().activityStart(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Ends the EasyTracker session started in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			EasyTracker.getInstance().activityStop(this);
		} catch (Exception e) {
		}
	}

}
