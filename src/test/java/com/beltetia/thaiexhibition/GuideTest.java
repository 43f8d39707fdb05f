package com.beltetia.thaiexhibition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltetia.thaiexhibition.tabgroup.MainGroup;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;

import eventguide.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the web service stand-in holding the test's own small data; tasks run
 * at once, so a screen has its data after idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GuideTest {

	/** Four ads; venue 1 near (13.9, 100.5), venue 2 about 7 km away; days count from today. */
	static final String DATA = "{"
			+ "'ads':[{'ads_id':'1','ads_img':'ad0.png','ads_link':'http://ads.example/0'},"
			+ "{'ads_id':'2','ads_img':'ad1.png','ads_link':'http://ads.example/1'},"
			+ "{'ads_id':'3','ads_img':'ad2.png','ads_link':'http://ads.example/2'},"
			+ "{'ads_id':'4','ads_img':'ad3.png','ads_link':'http://ads.example/3'}],"
			+ "'venues':[{'DIRECTORY_ID':'1','DIRECTORY_NAME':'Hall One','DIRECTORY_PIC':'v1.png','DIRECTORY_gps':'13.9,100.5',"
			+ "'DIRECTORY_ADDRESS':'1 Road','DIRECTORY_PHONE':'021','DIRECTORY_EMAIL':'one@hall.example'},"
			+ "{'DIRECTORY_ID':'2','DIRECTORY_NAME':'Hall Two','DIRECTORY_PIC':'v2.png','DIRECTORY_gps':'13.96,100.52',"
			+ "'DIRECTORY_ADDRESS':'2 Road','DIRECTORY_PHONE':'022','DIRECTORY_EMAIL':'two@hall.example'}],"
			+ "'exhibitions':[{'EXHIBITION_ID':'10','EXHIBITION_NAME':'Motor Expo','EXHIBITION_PIC':'e10.png','opens':-1,'closes':3,"
			+ "'EXHIBITION_DETAIL':'Cars','EXHIBITION_DURATION':'10:00 - 20:00','DIRECTORY_ID':'1'},"
			+ "{'EXHIBITION_ID':'11','EXHIBITION_NAME':'Book Fair','EXHIBITION_PIC':'e11.png','opens':40,'closes':45,"
			+ "'EXHIBITION_DETAIL':'Books','EXHIBITION_DURATION':'09:00 - 21:00','DIRECTORY_ID':'2'},"
			+ "{'EXHIBITION_ID':'12','EXHIBITION_NAME':'Old Fair','EXHIBITION_PIC':'e12.png','opens':-9,'closes':-2,"
			+ "'EXHIBITION_DETAIL':'Gone','EXHIBITION_DURATION':'10:00 - 18:00','DIRECTORY_ID':'2'}],"
			+ "'exhibition_promotions':[{'EXPRO_ID':'1','EXHIBITION_ID':'10','EXPRO_TITLE':'Free entry','EXPRO_DETAIL':'Before noon','EXPRO_PIC':'p1.png'},"
			+ "{'EXPRO_ID':'2','EXHIBITION_ID':'10','EXPRO_TITLE':'Test drive','EXPRO_DETAIL':'Book a car','EXPRO_PIC':'p2.png'}],"
			+ "'thai_promotions':[{'thpromotion_ID':'5','VENUE_ID':'1','thpromotion_NAME':'Hall sale','thpromotion_DETAIL':'Half price',"
			+ "'thpromotion_IMAGE':'t5.png','starts':-3,'expires':20},"
			+ "{'thpromotion_ID':'6','VENUE_ID':'2','thpromotion_NAME':'Food week','thpromotion_DETAIL':'Stalls','thpromotion_IMAGE':'t6.png','starts':0,'expires':6}],"
			+ "'topics':[{'TOPIC_ID':'7','TOPIC_NAME':'Opening day','TOPIC_PIC':'g7.png','pictures':['a.png','b.png','c.png']},"
			+ "{'TOPIC_ID':'8','TOPIC_NAME':'Stands','TOPIC_PIC':'g8.png','pictures':['d.png']}]}";

	/**
	 * Replaced on every serve(), after the old one is stopped, so only one instance is running.
	 */
	GuideServer server;

	@Before
	public void startService() throws Exception {
		serve(DATA);
		// AsyncTasks run inline on the calling thread, so after idle() a screen already has its
		// data.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Static app state is reset, so counts and lists from one test do not reach the next.
		ThaiExhibitionApp.countAct = 0;
		ThaiExhibitionApp.countNotNo = 0;
		ThaiExhibitionApp.firstMenu = 0;
		ThaiExhibitionApp.swNotify = false;
		ThaiExhibitionApp.nearBy = false;
		ThaiExhibitionApp.nearByList = new ArrayList<>();
		ThaiExhibitionApp.bannerList = new ArrayList<>();
	}

	/** Serves the given data (single quotes for double) from now on. */
	void serve(String data) throws Exception {
		if (server != null) {
			server.stop();
		}
		// JSON needs double quotes. Every single quote is replaced, so the data can hold no
		// apostrophes.
		server = new GuideServer(data.replace('\'', '"'));
		server.start();
		server.useAsProxy();
	}

	@After
	public void stopService() {
		server.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main thread until the condition holds, for work that other threads finish. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up without failing after 100 rounds of 50 ms, about 5 seconds. The caller's own
		// assert then reports it.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// A last idle picks up work that was posted after the final check.
		idle();
	}

	/** The banner list as BannerTask leaves it. */
	void loadBanners() {
		Robolectric.buildActivity(BannerActivity.class).setup();
		// Lets the banner task's result land in ThaiExhibitionApp.bannerList before the test goes
		// on.
		idle();
	}

	/** Opens the tab screen on a tab, as the menu does, and returns it. */
	static MainGroup openTab(int tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainGroup.class).putExtra("TAG", tag);
		ActivityController<MainGroup> controller = Robolectric.buildActivity(MainGroup.class, intent).setup();
		idle();
		return controller.get();
	}

	/** The screen a tab group shows on top. */
	static Activity top(MainGroup main) {
		// The tab screen's current activity is the tab's group. The group's current activity is
		// the screen on top. The cast fails if the tab does not hold a TabGroup.
		TabGroup group = (TabGroup) main.getCurrentActivity();
		return group.getCurrentActivity();
	}

	/** Days from today to a "yyyy-MM-dd" date, as the stand-in's data counts them. */
	static int daysTo(String isoDate) {
		// A date three days ahead gives 3, and yesterday gives -1. "Today" is taken in the default
		// time zone.
		return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(isoDate));
	}

	/** The activity the app asked to start next. */
	static Intent nextStarted() {
		// Removes the intent it returns. A second call gives the next one, or null when none is
		// left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void click(View view) {
		view.performClick();
		// Lets posted work from the click handler run before the caller asserts.
		idle();
	}
}
