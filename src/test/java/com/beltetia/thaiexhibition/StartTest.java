/*
 * Covers the start of the app: the splash screen, the banner with its ads, the menu that opens the
 * tab screen on a chosen tab, the tab screen itself and the rate dialog. Each test builds its own
 * screens and checks the intents they ask to start through nextStarted.
 */
package com.beltetia.thaiexhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.beltetia.thaiexhibition.tabgroup.MainGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Splash, banner, menu, the tab screen and the rate dialog. */
public class StartTest extends GuideTest {

	@Test
	public void splashOpensTheBannerAfterASecond() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The delay runs in real time, so the test sleeps past one second and then idles to run
		// the posted work.
		Thread.sleep(1200);
		idle();
		assertEquals(BannerActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void bannerShowsAdZeroOpensItsLinkAndSkipsToTheMenu() throws Exception {
		BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();
		idle();
		assertEquals(4, ThaiExhibitionApp.bannerList.size());
		ImageView ad = banner.findViewById(R.id.webViewBannner);
		// The ad image loads off the main thread, so this polls for up to about five seconds (100
		// tries of 50 ms) until a 64-pixel-wide bitmap is shown.
		waitFor(() -> ad.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 64);
		assertEquals(64, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());

		click(ad);
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://ads.example/0", link.getDataString());

		click(banner.findViewById(R.id.btnSkip));
		assertEquals(menuActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(banner.isFinishing());
	}

	@Test
	public void skipOpensTheMenuAfterAFailedAdDownload() {
		// With the server down the ad list fails to load, and skip must still open the menu.
		server.stop();
		BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();
		idle();
		click(banner.findViewById(R.id.btnSkip));
		assertEquals(menuActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void menuButtonsOpenTheirTabs() {
		// Each pair is a button and the tab it should open. Bookmark and More both open tab 4.
		int[][] buttons = { { R.id.btnExhibition, 0 }, { R.id.btnCalendar, 1 }, { R.id.btnGallery, 2 },
				{ R.id.btnPromotion, 3 }, { R.id.btnBookmark, 4 }, { R.id.btnMore, 4 } };
		for (int[] button : buttons) {
			// A new menu is built on each pass because every click finishes the one before.
			menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();
			click(menu.findViewById(button[0]));
			Intent open = nextStarted();
			assertEquals(MainGroup.class.getName(), open.getComponent().getClassName());
			assertEquals(button[1], open.getIntExtra("TAG", -1));
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void tabScreenShowsFiveTabsAndKeepsABackStack() {
		MainGroup main = openTab(4);
		TabHost host = main.getTabHost();
		assertEquals(5, host.getTabWidget().getTabCount());
		assertEquals("Promotion", ((TextView) host.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tabsText)).getText());
		assertEquals(4, host.getCurrentTab());
		MoreActivity more = (MoreActivity) top(main);

		click(more.findViewById(R.id.btnNearpro));
		nearLocationActivity near = (nearLocationActivity) top(main);
		near.onBackPressed();
		idle();
		// Back on a screen opened inside a tab returns to the screen below it in that tab's stack.
		assertTrue(top(main) == more);
	}

	@Test
	public void missingTagOpensTheFirstTab() {
		// With no TAG extra the tab screen opens on tab 0.
		MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
		idle();
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(top(main) instanceof ExhibitionActivity);
	}

	@Test
	public void rateDialogAfterTenVisits() {
		// A visit count of 10 makes opening the tab screen show the rate dialog.
		ThaiExhibitionApp.countAct = 10;
		openTab(4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		click(dialog.findViewById(R.id.btnRemind));
		assertEquals(1, ThaiExhibitionApp.countAct);
		assertFalse(dialog.isShowing());

		ThaiExhibitionApp.countAct = 10;
		openTab(4);
		dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.btnNo));
		for (int visit = 0; visit < 11; visit++) {
			openTab(4);
		}
		// After No, eleven more visits bring no new dialog.
		assertTrue(dialog == ShadowDialog.getLatestDialog());

		// Resetting countNotNo is what lets the dialog appear again after No.
		ThaiExhibitionApp.countNotNo = 0;
		ThaiExhibitionApp.countAct = 10;
		openTab(4);
		dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.btnRate));
		assertEquals(1, ThaiExhibitionApp.countNotNo);
		// Rate sets countNotNo to 1 and opens the app's store page by its package name.
		assertEquals("market://details?id=com.beltetia.thaiexhibition", nextStarted().getDataString());

		ThaiExhibitionApp.countAct = 10;
		openTab(4);
		// After Rate, a count of 10 no longer brings the dialog back.
		assertTrue(dialog == ShadowDialog.getLatestDialog());
	}
}
