/*
 * Robolectric tests that drive the More screen's bookmark list and the calendar tab through
 * clicks, and check CalendarAdapter's grid directly. They find cells by date in the adapter's
 * static dayString, so each check runs on the month shown last. Bookmarks are written straight
 * into DB_Favorite before the screens open.
 */
package com.beltetia.thaiexhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.thaiexhibition.adapter.CalendarAdapter;
import com.beltetia.thaiexhibition.db.DB_Favorite;
import com.beltetia.thaiexhibition.model.dbFavoriteModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The bookmark list and the calendar tab. */
public class BookmarkCalendarTest extends GuideTest {

	/**
	 * Saves a bookmark with fixed fields where only the name varies, so rows are told apart by
	 * name.
	 */
	private static void save(String name) {
		new DB_Favorite(RuntimeEnvironment.getApplication()).insertFavorite(new dbFavoriteModel("01 - 15 Mar 2030", name,
				"01-03-2030", "Detail", "10:00 - 20:00", "1", "Hall One", "null", "1 Road", "021", "a@b.example", "null", "10"));
	}

	@Test
	public void bookmarksListOpenEditAndRemove() {
		save("Motor Expo");
		save("Book Fair");
		MoreActivity more = (MoreActivity) top(openTab(4));
		click(more.findViewById(R.id.btnBookmark));
		BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class, nextStarted()).setup().get();
		idle();
		ListView list = bookmarks.findViewById(R.id.listBookmark);
		assertEquals(2, list.getAdapter().getCount());

		// Position 1 is the second bookmark saved, so list order is expected to follow insertion
		// order.
		list.performItemClick(null, 1, 1);
		assertEquals("Book Fair", nextStarted().getStringExtra("EXHIBITION_NAME"));

		Button edit = bookmarks.findViewById(R.id.nav_Edit);
		// Edit mode relabels the button and shows a remove button on each row. Removing the first
		// row also deletes Motor Expo from the table.
		click(edit);
		assertEquals("Done", edit.getText());
		View remove = list.getChildAt(0).findViewById(R.id.btnRemove);
		assertEquals(View.VISIBLE, remove.getVisibility());
		click(remove);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Book Fair", new DB_Favorite(bookmarks).getAllFavorite().get(0).getExhibitionName());

		click(bookmarks.findViewById(R.id.nav_cancel));
		assertTrue(bookmarks.isFinishing());
	}

	/**
	 * Formats in the adapter's yyyy-MM-dd, so results compare directly with dayString entries.
	 */
	private static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	private static String title(CalendarActivity screen) {
		return ((TextView) screen.findViewById(R.id.title)).getText().toString();
	}

	/** Taps the grid cell of a date of the shown month and returns the cell. */
	private static View tapDay(CalendarActivity screen, String date) {
		GridView grid = screen.findViewById(R.id.gridview);
		int position = CalendarAdapter.dayString.lastIndexOf(date);
		// The cell is built by the adapter and passed into the click, so the selection mark is set
		// on the view this returns.
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, position);
		idle();
		return cell;
	}

	private static String firstListed(CalendarActivity screen) {
		ListView list = screen.findViewById(R.id.listCalendar);
		// Joins the count and the first subject into one string, e.g. "1:Motor Expo", or "0:" for
		// an empty day.
		return list.getAdapter().getCount() + ":" + (list.getAdapter().getCount() > 0
				? ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtSubjectCalendar)).getText() : "");
	}

	@Test
	public void calendarShowsTheMonthListsADayAndComesBackToToday() {
		CalendarActivity screen = (CalendarActivity) top(openTab(1));
		String thisMonth = new SimpleDateFormat("MMMM yyyy", Locale.US).format(new java.util.Date());
		assertEquals(thisMonth, title(screen));
		// refreshDays pads the grid to whole Sunday-to-Saturday weeks.
		assertEquals(0, CalendarAdapter.dayString.size() % 7);
		assertEquals("1:Motor Expo", firstListed(screen));

		click(screen.findViewById(R.id.next));
		assertTrue(!thisMonth.equals(title(screen)));
		click(screen.findViewById(R.id.previous));
		assertEquals(thisMonth, title(screen));

		click(screen.findViewById(R.id.next));
		// Steps on until day 41 is in the grid, possibly as a grey leading day of the following
		// month.
		while (!CalendarAdapter.dayString.contains(day(41))) {
			click(screen.findViewById(R.id.next));
		}
		View cell = tapDay(screen, day(41));
		assertEquals("1:Book Fair", firstListed(screen));
		// Day 41 is not today, so markSelected gives it the plain selected background rather than
		// calendar_cell.
		assertEquals(R.drawable.calendar_cel_selectl, shadowOf(cell.getBackground()).getCreatedFromResId());
		((ListView) screen.findViewById(R.id.listCalendar)).performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals("Book Fair", detail.getStringExtra("EXHIBITION_NAME"));

		click(screen.findViewById(R.id.navToday));
		assertEquals(thisMonth, title(screen));
		assertEquals("1:Motor Expo", firstListed(screen));
		click(screen.findViewById(R.id.navRefresh));
		assertEquals(thisMonth, title(screen));
	}

	/** Checks that exactly the grid's days on which Motor Expo or Book Fair runs show the event mark. */
	private static void assertRunningDaysFlagged(CalendarActivity screen) {
		GridView grid = screen.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			String date = CalendarAdapter.dayString.get(i);
			// yyyy-MM-dd strings sort as the dates do, so compareTo can test the two ranges.
			boolean runs = date.compareTo(day(-1)) >= 0 && date.compareTo(day(3)) <= 0
					|| date.compareTo(day(40)) >= 0 && date.compareTo(day(45)) <= 0;
			View mark = grid.getAdapter().getView(i, null, grid).findViewById(R.id.date_icon);
			// The date is the failure message, naming the day that is wrong.
			assertEquals(date, runs, mark.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void daysOnWhichAnExhibitionRunsAreFlaggedInEveryMonth() {
		CalendarActivity screen = (CalendarActivity) top(openTab(1));
		assertRunningDaysFlagged(screen);
		while (!CalendarAdapter.dayString.contains(day(45))) {
			click(screen.findViewById(R.id.next));
			assertRunningDaysFlagged(screen);
		}
	}

	@Test
	public void todayShowsTheCurrentMonthOnAScreenOpenedAgain() {
		CalendarActivity screen = (CalendarActivity) top(openTab(1));
		String thisMonth = title(screen);
		click(screen.findViewById(R.id.next));
		click(screen.findViewById(R.id.next));
		// The tab is fetched again after two steps forward, so navToday must come back from a
		// later month.
		screen = (CalendarActivity) top(openTab(1));
		click(screen.findViewById(R.id.navToday));
		assertEquals(thisMonth, title(screen));
	}

	@Test
	public void dayListIncludesTheClosingDayAndSkipsPastDays() {
		CalendarActivity screen = (CalendarActivity) top(openTab(1));
		// Day 3 may lie past the shown grid, so the next month is shown first.
		if (!CalendarAdapter.dayString.contains(day(3))) {
			click(screen.findViewById(R.id.next));
		}
		tapDay(screen, day(3));
		assertEquals("1:Motor Expo", firstListed(screen));
		if (!CalendarAdapter.dayString.contains(day(4))) {
			click(screen.findViewById(R.id.next));
		}
		// Day 4 lies after the close expected at day 3, so nothing is listed.
		tapDay(screen, day(4));
		assertEquals("0:", firstListed(screen));

		if (!CalendarAdapter.dayString.contains(day(-1))) {
			click(screen.findViewById(R.id.previous));
		}
		// Yesterday is flagged in the grid but lists nothing, as past days are left out.
		tapDay(screen, day(-1));
		assertEquals("0:", firstListed(screen));
	}

	private static CalendarAdapter month(int year, int month) {
		// The constructor moves the calendar to day 1, so day 20 has no effect; each call refills
		// the shared dayString.
		return new CalendarAdapter(RuntimeEnvironment.getApplication(), new GregorianCalendar(year, month, 20));
	}

	@Test
	public void gridStartsOnSundayAndFillsWholeWeeksAcrossTheYear() {
		month(2015, Calendar.FEBRUARY);
		// 1 Feb 2015 is a Sunday: lead 0, and (0 + 28 + 6) / 7 * 7 = 28 cells.
		assertEquals("2015-02-01", CalendarAdapter.dayString.get(0));
		assertEquals(28, CalendarAdapter.dayString.size());
		month(2015, Calendar.AUGUST);
		// 1 Aug 2015 is a Saturday: lead 6 starts the grid on 26 Jul, and (6 + 31 + 6) / 7 * 7 =
		// 42 cells end on 5 Sep.
		assertEquals("2015-07-26", CalendarAdapter.dayString.get(0));
		assertEquals("2015-09-05", CalendarAdapter.dayString.get(41));
		month(2015, Calendar.DECEMBER);
		// 1 Dec 2015 is a Tuesday: lead 2 gives 35 cells from 29 Nov, ending in the next year.
		assertEquals("2016-01-02", CalendarAdapter.dayString.get(CalendarAdapter.dayString.size() - 1));
		month(2016, Calendar.JANUARY);
		// 1 Jan 2016 is a Friday, so lead 5 reaches back into 2015.
		assertEquals("2015-12-27", CalendarAdapter.dayString.get(0));
	}
}
