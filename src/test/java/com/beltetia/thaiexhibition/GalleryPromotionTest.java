/*
 * Checks the gallery tab (topics, picture grid, swipe pager) and the promotion tab (exhibition and
 * Thai promotions, their lists, details and date labels) against the data GuideTest serves. Each
 * test runs loadBanners first so every tab's banner has ads. It then opens the tab screen with
 * openTab and reads the visible screen with top. Screens started outside the tab group are not
 * launched by Robolectric, so the test takes their intent from nextStarted and builds the activity
 * from it. Each top-level list here holds one row ahead of its data: two topics give three gallery
 * rows, with the first topic at position 1.
 */
package com.beltetia.thaiexhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.thaiexhibition.tabgroup.MainGroup;


import org.junit.Test;
import org.robolectric.Robolectric;

/** The gallery and the promotions. */
public class GalleryPromotionTest extends GuideTest {

	/**
	 * Builds the row view fresh from the adapter instead of reading a laid-out child, so it works
	 * even though the list has never been measured.
	 */
	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void galleryTopicsPictureGridAndSwipePager() {
		loadBanners();
		GalleryActivity gallery = (GalleryActivity) top(openTab(2));
		ListView topics = gallery.findViewById(R.id.ListGallery);
		assertEquals(3, topics.getAdapter().getCount());
		assertEquals("Opening day", text(topics, 1, R.id.txtSubject));
		click(gallery.findViewById(R.id.navRefresh));
		// The count stays at three after refresh, so the reload replaces the rows instead of
		// adding to them.
		assertEquals(3, topics.getAdapter().getCount());
		click(gallery.findViewById(R.id.Banner));
		// The gallery, tab 2, shows the ad at list position 2 of DATA, and the promotion tab 3
		// shows the one at position 3.
		assertEquals("http://ads.example/2", nextStarted().getDataString());

		topics.performItemClick(null, 1, 1);
		GalleryViewActivity grid = Robolectric.buildActivity(GalleryViewActivity.class, nextStarted()).setup().get();
		// The pictures load after setup, so the main looper has to run before the grid is counted.
		idle();
		GridView pictures = grid.findViewById(R.id.gridView);
		assertEquals(3, pictures.getAdapter().getCount());
		pictures.performItemClick(null, 2, 2);
		GalleryViewPagerActivity pager = Robolectric.buildActivity(GalleryViewPagerActivity.class, nextStarted()).setup().get();
		ViewPager swipe = pager.findViewById(R.id.viewPager);
		// Tapping the picture at grid position 2 must open the pager on page 2.
		assertEquals(2, swipe.getCurrentItem());
		swipe.setCurrentItem(0);
		assertEquals(0, swipe.getCurrentItem());
		click(pager.findViewById(R.id.navRefresh));
		// On the pager screen this button closes the screen rather than reloading it.
		assertTrue(pager.isFinishing());
	}

	@Test
	public void exhibitionPromotionsOpenTheirListInTheTabThenADetail() throws Exception {
		loadBanners();
		MainGroup main = openTab(3);
		PromotionActivity promotions = (PromotionActivity) top(main);
		ListView rows = promotions.findViewById(R.id.ListPromotion);
		assertEquals(2, rows.getAdapter().getCount());
		// Only exhibition 10 has promotions in DATA, two of them, and its row text must begin with
		// that number.
		assertTrue(text(rows, 1, R.id.txtPromotion).startsWith("2 "));
		click(promotions.findViewById(R.id.Banner));
		assertEquals("http://ads.example/3", nextStarted().getDataString());

		rows.performItemClick(null, 1, 1);
		idle();
		PromotionListActivity list = (PromotionListActivity) top(main);
		ListView listed = list.findViewById(R.id.promotionList);
		assertEquals("Free entry", text(listed, 0, R.id.txtPromotion));
		listed.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		// The extra tells the detail screen which list opened it; the nearby list in MoreTest
		// passes a different value.
		assertEquals("ProEX", detail.getStringExtra("Activity"));
		PromotionDetailActivity shown = Robolectric.buildActivity(PromotionDetailActivity.class, detail).setup().get();
		assertEquals("Free entry", ((TextView) shown.findViewById(R.id.txtTitle)).getText());

		click(list.findViewById(R.id.nav_cancel));
		// Cancel removes the list from the group's stack and leaves the same promotions instance
		// on top.
		assertTrue(top(main) == promotions);

		// The renamed key means the next download has no exhibition promotions. The rows still
		// hold the earlier data, so tapping row 1 opens a list that now comes back empty.
		serve(DATA.replace("'exhibition_promotions':[", "'ended':["));
		rows.performItemClick(null, 1, 1);
		idle();
		assertEquals(0, ((ListView) top(main).findViewById(R.id.promotionList)).getAdapter().getCount());
	}

	@Test
	public void galleryAndPromotionsRetryAndGoBackAfterAFailedDownload() throws Exception {
		loadBanners();
		// Each entry holds a tab number, that tab's list view id and the row count expected once
		// the data loads.
		int[][] tabs = { { 2, R.id.ListGallery, 3 }, { 3, R.id.ListPromotion, 2 } };
		for (int[] tab : tabs) {
			server.stop();
			// The server is down, so this screen's download fails, and backing out of it must not
			// throw.
			top(openTab(tab[0])).onBackPressed();

			Activity screen = top(openTab(tab[0]));
			// The screen has already opened with a failed download; the server restarts only after
			// that, so the refresh is what fills the list.
			serve(DATA);
			click(screen.findViewById(R.id.navRefresh));
			assertEquals(tab[2], ((ListView) screen.findViewById(tab[1])).getAdapter().getCount());
		}
	}

	@Test
	public void thaiPromotionsOpenTheirDetailAndRefreshKeepsTheView() {
		loadBanners();
		PromotionActivity promotions = (PromotionActivity) top(openTab(3));
		click(promotions.findViewById(R.id.btnProThai));
		ListView rows = promotions.findViewById(R.id.ListPromotion);
		// The Thai button switches the same list to the two Thai promotions, which with the
		// leading row make three.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("Hall sale", text(rows, 1, R.id.txtPromotion));
		click(promotions.findViewById(R.id.navRefresh));
		// After refresh the list still holds Thai promotions, with the second one in row 2.
		assertEquals("Food week", text(rows, 2, R.id.txtPromotion));

		rows.performItemClick(null, 1, 1);
		PromotionDetailActivity detail = Robolectric.buildActivity(PromotionDetailActivity.class, nextStarted()).setup().get();
		assertEquals("Hall sale", ((TextView) detail.findViewById(R.id.txtTitle)).getText());
		// The place is the name of venue 1, the VENUE_ID of this promotion.
		assertEquals("Hall One", ((TextView) detail.findViewById(R.id.txtPlace)).getText());
	}

	@Test
	public void promotionDateRangesWriteTheMonthOnceOrTwice() throws Exception {
		loadBanners();
		// Dates in the data are day offsets from today, so daysTo turns fixed dates into offsets
		// and the labels read the same on any run day.
		serve("{'venues':[{'DIRECTORY_ID':'1','DIRECTORY_NAME':'Hall','DIRECTORY_PIC':'v.png','DIRECTORY_gps':'1,1',"
				+ "'DIRECTORY_ADDRESS':'','DIRECTORY_PHONE':'','DIRECTORY_EMAIL':''}],"
				+ "'exhibitions':[{'EXHIBITION_ID':'1','EXHIBITION_NAME':'Same','EXHIBITION_PIC':'e.png','opens':" + daysTo("2030-03-01")
				+ ",'closes':" + daysTo("2030-03-15") + ",'EXHIBITION_DETAIL':'','EXHIBITION_DURATION':'','DIRECTORY_ID':'1'},"
				+ "{'EXHIBITION_ID':'2','EXHIBITION_NAME':'Two','EXHIBITION_PIC':'e.png','opens':" + daysTo("2030-04-28")
				+ ",'closes':" + daysTo("2030-05-03") + ",'EXHIBITION_DETAIL':'','EXHIBITION_DURATION':'','DIRECTORY_ID':'1'}],"
				+ "'exhibition_promotions':[{'EXPRO_ID':'1','EXHIBITION_ID':'1','EXPRO_TITLE':'A','EXPRO_DETAIL':'','EXPRO_PIC':'p.png'},"
				+ "{'EXPRO_ID':'2','EXHIBITION_ID':'2','EXPRO_TITLE':'B','EXPRO_DETAIL':'','EXPRO_PIC':'p.png'}],"
				+ "'thai_promotions':[{'thpromotion_ID':'5','VENUE_ID':'1','thpromotion_NAME':'T','thpromotion_DETAIL':'',"
				+ "'thpromotion_IMAGE':'t.png','starts':" + daysTo("2030-06-07") + ",'expires':" + daysTo("2030-07-21") + "}]}");
		MainGroup main = openTab(3);
		PromotionActivity promotions = (PromotionActivity) top(main);
		ListView rows = promotions.findViewById(R.id.ListPromotion);
		assertEquals("01 - 15 Mar 2030", text(rows, 1, R.id.txtDate));
		// A range within one month names the month once, while April into May names both; days are
		// padded to two digits and the year appears once.
		assertEquals("28 Apr - 03 May 2030", text(rows, 2, R.id.txtDate));

		rows.performItemClick(null, 2, 2);
		idle();
		ListView listed = top(main).findViewById(R.id.promotionList);
		assertEquals("28 Apr - 03 May 2030", text(listed, 0, R.id.txtDate));
		click(top(main).findViewById(R.id.nav_cancel));
		rows.performItemClick(null, 1, 1);
		idle();
		assertEquals("01 - 15 Mar 2030", text(top(main).findViewById(R.id.promotionList), 0, R.id.txtDate));

		click(promotions.findViewById(R.id.btnProThai));
		// Thai promotions take their label from starts and expires, with the same month rules.
		assertEquals("07 Jun - 21 Jul 2030", text(rows, 1, R.id.txtDate));
	}
}
