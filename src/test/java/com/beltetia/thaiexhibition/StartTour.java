/*
 * Drives the app in Robolectric through splash, banner, menu and the exhibition tab, printing each
 * screen. Robolectric only records the intents that activities start, so follow() builds each next
 * activity from the last recorded intent. The main looper is idled by hand so posted work runs.
 * GuideServer is started and set as proxy before any activity is built.
 */
package com.beltetia.thaiexhibition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TabWidget;
import android.widget.TextView;

import com.beltetia.thaiexhibition.tabgroup.MainGroup;
import com.beltetia.thaiexhibition.tabgroup.TabGroup;

import eventguide.GuideServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The start: runs the app from its launcher against the web service stand-in on the sample data
 * and prints what each screen shows. Not part of the test run: README, "Start".
 */
@RunWith(RobolectricTestRunner.class)
public class StartTour {

	@Test
	public void tour() throws Exception {
		GuideServer server = new GuideServer(new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), StandardCharsets.UTF_8));
		server.start();
		server.useAsProxy();
		say("web service stand-in on 127.0.0.1:" + server.port());

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		say("Splash screen shown; waiting a second");
		Thread.sleep(1100);
		Activity banner = follow(splash);
		// Gives background loading about two seconds, running what it posts back to the main
		// thread, before bannerList is read.
		waitForTasks();
		// Reads the first ad from the app's static list, so an empty ads answer ends the tour with
		// an exception.
		say("Banner: ad 0 is " + ThaiExhibitionApp.bannerList.get(0).get("ads_img") + ", links to "
				+ ThaiExhibitionApp.bannerList.get(0).get("ads_link"));
		banner.findViewById(R.id.btnSkip).performClick();
		Activity menu = follow(banner);
		say("Menu: " + texts(menu.getWindow().getDecorView()));
		menu.findViewById(R.id.btnExhibition).performClick();
		// The cast fails if the exhibition button starts any activity other than MainGroup.
		MainGroup main = (MainGroup) follow(menu);
		waitForTasks();
		TabWidget tabs = main.getTabHost().getTabWidget();
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// The separator is left off after the last label, so three tabs give "A | B | C".
			labels.append(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabsText)).getText()).append(i < tabs.getTabCount() - 1 ? " | " : "");
		}
		say("Tabs: " + labels + " (showing " + main.getTabHost().getCurrentTabTag() + ")");
		// MainGroup's current tab holds a TabGroup, and that TabGroup's own current activity is
		// the exhibition list.
		Activity exhibitions = ((TabGroup) main.getCurrentActivity()).getCurrentActivity();
		StickyListHeadersListView list = exhibitions.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		say("Exhibition list, " + adapter.getCount() + " rows:");
		String header = "";
		for (int i = 0; i < adapter.getCount(); i++) {
			// A header is built for every row but printed only when its text differs from the
			// previous row's, so rows of one category share one heading.
			String category = texts(list.getAdapter().getHeaderView(i, null, list));
			if (!category.equals(header)) {
				say("  == " + category + " ==");
				header = category;
			}
			say("  " + texts(adapter.getView(i, null, list)));
		}
		server.stop();
	}

	/** Builds and shows the activity that the given one started last. */
	private static Activity follow(Activity from) {
		// Runs pending main-thread work first so that a start posted by the previous activity gets
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the oldest intent not yet consumed; if nothing was started this is null, and the
		// next line fails.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Class<? extends Activity> type;
		try {
			type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Passing the intent gives the new activity the extras it was started with; setup() takes
		// it through create, start and resume and makes it visible.
		Activity to = Robolectric.buildActivity(type, next).setup().get();
		say("-> " + type.getSimpleName());
		return to;
	}

	private static void waitForTasks() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			// Each round runs the main-thread tasks that are due, then sleeps 50 ms so other
			// threads can post more; 40 rounds take about two seconds.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** The texts a view shows, buttons in brackets. */
	private static String texts(View view) {
		// Button is tested before TextView because Button extends TextView.
		if (view instanceof Button) {
			return "[" + ((Button) view).getText() + "]";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = texts(group.getChildAt(i));
				// Hidden children and empty texts are skipped, and kept texts are joined by two
				// spaces, so a row with "Name" and a button "Go" gives "Name  [Go]".
				if (!text.isEmpty() && group.getChildAt(i).getVisibility() == View.VISIBLE) {
					out.append(out.length() > 0 ? "  " : "").append(text);
				}
			}
		}
		return out.toString();
	}

	private static void say(String line) {
		System.out.println("[start] " + line);
	}
}
