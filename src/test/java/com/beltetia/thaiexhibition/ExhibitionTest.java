/*
 * Robolectric tests that drive the exhibition tab from the list to the detail and on to place,
 * promotions, bookmarks, calendar alarms and sharing. They click views and follow each started
 * intent into a new activity. Screen data comes from a served JSON body, which some tests replace
 * before opening the list. CalendarProvider answers the calendar authority and records every event
 * and reminder the app inserts in static lists, and later checks read those lists from the end.
 */
package com.beltetia.thaiexhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.beltetia.thaiexhibition.db.DB_Favorite;
import com.beltetia.thaiexhibition.facebook.LoginFB;
import com.facebook.android.Facebook;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The exhibition list, search, detail, bookmarks, the alarm and sharing. */
public class ExhibitionTest extends GuideTest {

	private ExhibitionActivity list() {
		return (ExhibitionActivity) top(openTab(0));
	}

	/**
	 * Builds the row at i through the adapter rather than the laid-out list, and reads the text of
	 * the view with the given id.
	 */
	private static String row(StickyListHeadersListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	/** Taps list position p (0 is the search header) and returns the detail it opens. */
	private ExhibitionDetailActivity tap(ExhibitionActivity screen, int position) {
		ListView inner = ((StickyListHeadersListView) screen.findViewById(R.id.list)).getWrappedList();
		// The click goes to the inner ListView, where header views take positions too.
		inner.performItemClick(null, position, position);
		Intent detail = nextStarted();
		assertEquals(ExhibitionDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail is built from the intent the click started, so it sees exactly the extras the
		// list put in.
		ExhibitionDetailActivity shown = Robolectric.buildActivity(ExhibitionDetailActivity.class, detail).setup().get();
		idle();
		return shown;
	}

	@Test
	public void listSortsTodayAndUpcomingUnderHeadersAndRefreshReloadsKeepingTheHeader() throws Exception {
		ExhibitionActivity screen = list();
		StickyListHeadersListView list = screen.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Motor Expo", row(list, 0, R.id.txtSubject));
		assertEquals("Hall One", row(list, 0, R.id.txtPlace));
		// Position 0 runs today and position 1 is upcoming, so their headers differ.
		assertEquals("Today Exhibition", ((TextView) list.getAdapter().getHeaderView(0, null, list)).getText());
		assertEquals("Upcoming Exhibition", ((TextView) list.getAdapter().getHeaderView(1, null, list)).getText());
		// The search field sits inside the list as a header view, so it is found through the list.
		assertNotNull(list.findViewById(R.id.editSearchToday));

		serve(DATA.replace("Motor Expo", "Motor Show"));
		click(screen.findViewById(R.id.nav_refresh));
		// Refreshing must reuse the search header rather than add a second one.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Motor Show", row(list, 0, R.id.txtSubject));
	}

	@Test
	public void refreshAfterAFailedFirstLoadShowsTheListAndItsSearch() throws Exception {
		// With the server stopped, the first load fails; after serving, refresh must still build
		// the list and wire up search.
		server.stop();
		ExhibitionActivity screen = list();
		serve(DATA);
		click(screen.findViewById(R.id.nav_refresh));
		assertEquals(2, ((StickyListHeadersListView) screen.findViewById(R.id.list)).getAdapter().getCount());
		// Typing filters straight away, without a refresh.
		search(screen).setText("Book");
		assertEquals(1, ((StickyListHeadersListView) screen.findViewById(R.id.list)).getAdapter().getCount());
	}

	private static EditText search(ExhibitionActivity screen) {
		return screen.findViewById(R.id.list).findViewById(R.id.editSearchToday);
	}

	/** Checks that the list shows just the given exhibition and that a tap on it opens that one. */
	private void assertOnlyRow(ExhibitionActivity screen, String name) {
		StickyListHeadersListView list = screen.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(name, row(list, 0, R.id.txtSubject));
		// The tapped row must open that exhibition, so row positions follow the filtered data.
		assertEquals(name, tap(screen, 1).getIntent().getStringExtra("EXHIBITION_NAME"));
	}

	@Test
	public void refreshWithSearchTextShowsAndOpensTheMatchingRows() {
		loadBanners();
		ExhibitionActivity screen = list();
		search(screen).setText("Book");
		// Refresh keeps the typed text in force, reloading and then filtering.
		click(screen.findViewById(R.id.nav_refresh));
		assertOnlyRow(screen, "Book Fair");
	}

	@Test
	public void searchFiltersByNameAndCancelBringsTheListBack() {
		loadBanners();
		ExhibitionActivity screen = list();
		EditText search = search(screen);
		search.setText("Book");
		assertOnlyRow(screen, "Book Fair");

		// Cancel empties the field and restores both rows.
		click(screen.findViewById(R.id.navCancel));
		assertEquals("", search.getText().toString());
		assertEquals(2, ((StickyListHeadersListView) screen.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void deletingACharacterFiltersByTheTextLeft() {
		loadBanners();
		ExhibitionActivity screen = list();
		search(screen).setText("Book");
		// Removes the "k", leaving "Boo", which still matches only Book Fair.
		search(screen).getText().delete(3, 4);
		assertOnlyRow(screen, "Book Fair");
	}

	@Test
	public void detailShowsTheExhibitionAndLeadsToPlaceCoverBannerAndPromotions() {
		loadBanners();
		ExhibitionActivity screen = list();
		ExhibitionDetailActivity detail = tap(screen, 1);
		assertEquals("Motor Expo", ((TextView) detail.findViewById(R.id.txtSubject)).getText());
		assertEquals("10:00 - 20:00", ((TextView) detail.findViewById(R.id.txtTime)).getText());
		assertEquals("Cars", ((TextView) detail.findViewById(R.id.txtDetail)).getText());
		assertEquals("Hall One", ((TextView) detail.findViewById(R.id.txtPlace)).getText());

		click(detail.findViewById(R.id.Banner));
		// The banner opens its link as the data of the started intent.
		assertEquals("http://ads.example/1", nextStarted().getDataString());
		click(detail.findViewById(R.id.detailCover));
		Intent cover = nextStarted();
		assertEquals(ExhibitionDetailImgFullActivity.class.getName(), cover.getComponent().getClassName());
		// Built only to check that the full-size cover screen starts from that intent.
		Robolectric.buildActivity(ExhibitionDetailImgFullActivity.class, cover).setup();

		click(detail.findViewById(R.id.txtPlace));
		// Tapping the place opens the venue screen, which shows the address and phone of this
		// exhibition.
		ExhibitionPlaceActivity place = Robolectric.buildActivity(ExhibitionPlaceActivity.class, nextStarted()).setup().get();
		assertEquals("1 Road", ((TextView) place.findViewById(R.id.txtAddress)).getText());
		assertEquals("021", ((TextView) place.findViewById(R.id.txtTel)).getText());

		click(detail.findViewById(R.id.btnPromotion));
		PromotionListActivity promotions = Robolectric.buildActivity(PromotionListActivity.class, nextStarted()).setup().get();
		idle();
		ListView rows = promotions.findViewById(R.id.promotionList);
		assertEquals(2, rows.getAdapter().getCount());
		// Position 1 is the second promotion, whose title is expected to be Test drive and which
		// carries the exhibition's name.
		rows.performItemClick(null, 1, 1);
		PromotionDetailActivity pro = Robolectric.buildActivity(PromotionDetailActivity.class, nextStarted()).setup().get();
		assertEquals("Test drive", ((TextView) pro.findViewById(R.id.txtTitle)).getText());
		assertEquals("Motor Expo", ((TextView) pro.findViewById(R.id.txtSubject)).getText());
	}

	@Test
	public void placeKeepsLayoutTextForNullValues() {
		// DIRECTORY_ADDRESS holds the text "null", which must not be shown. The layout's "-" stays
		// there, while the real phone number fills its own field.
		Intent intent = new Intent().putExtra("EXHIBITION_NAME", "X").putExtra("DIRECTORY_ADDRESS", "null")
				.putExtra("DIRECTORY_EMAIL", "null").putExtra("DIRECTORY_PHONE", "021").putExtra("DIRECTORY_PIC", "null");
		ExhibitionPlaceActivity place = Robolectric.buildActivity(ExhibitionPlaceActivity.class, intent).setup().get();
		assertEquals("-", ((TextView) place.findViewById(R.id.txtAddress)).getText());
		assertEquals("021", ((TextView) place.findViewById(R.id.txtTel)).getText());
	}

	@Test
	public void bookmarkSavesAndDisablesTheButton() {
		loadBanners();
		ExhibitionActivity screen = list();
		ExhibitionDetailActivity detail = tap(screen, 1);
		Button bookmark = detail.findViewById(R.id.btnBookmark);
		click(bookmark);
		// The negative button of the bookmark question saves the bookmark without setting an
		// alarm.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(bookmark.isEnabled());
		assertEquals("Motor Expo", new DB_Favorite(detail).getAllFavorite().get(0).getExhibitionName());

		// Reopening the same exhibition keeps the button disabled; another exhibition's button
		// stays enabled.
		assertFalse(tap(screen, 1).findViewById(R.id.btnBookmark).isEnabled());
		assertTrue(tap(screen, 2).findViewById(R.id.btnBookmark).isEnabled());
	}

	/** The device's calendar, as far as the app uses it. */
	public static class CalendarProvider extends ContentProvider {
		/**
		 * Static so that helpers and assertions outside the provider can read what the app
		 * inserted. Entries pile up across calls, which is why checks read the last one.
		 */
		static final List<ContentValues> events = new ArrayList<>();
		static final List<ContentValues> reminders = new ArrayList<>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Every query, whatever its arguments, returns one calendar with _id 1, so the app
			// always finds a calendar to write to.
			MatrixCursor calendars = new MatrixCursor(new String[] { "_id" });
			calendars.addRow(new Object[] { 1 });
			return calendars;
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Routes by path: events URIs go to events, and every other insert goes to reminders.
			List<ContentValues> table = uri.getPath().endsWith("events") ? events : reminders;
			table.add(values);
			// The new row id is the table's size, e.g. the first event gets id 1.
			return ContentUris.withAppendedId(uri, table.size());
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Sets an alarm from the detail, picking the date {y, m, d} and time {h, min} given, or null for none. */
	private static Calendar alarm(ExhibitionDetailActivity detail, int[] date, int[] time) {
		click(detail.findViewById(R.id.btnBookmark));
		// The positive button of the bookmark question opens the alarm dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Dialog alarm = ShadowDialog.getLatestDialog();
		if (date != null) {
			click(alarm.findViewById(R.id.dialogDate));
			Dialog picker = ShadowDialog.getLatestDialog();
			((DatePicker) picker.findViewById(R.id.datePicker1)).updateDate(date[0], date[1], date[2]);
			click(picker.findViewById(R.id.calendarSet));
			// DatePicker months start at 0, so {2030, 2, 15} is 15 March 2030 and the button reads
			// "15/3/2030".
			assertEquals(date[2] + "/" + (date[1] + 1) + "/" + date[0], ((Button) alarm.findViewById(R.id.dialogDate)).getText());
		}
		if (time != null) {
			click(alarm.findViewById(R.id.dialogTime));
			Dialog picker = ShadowDialog.getLatestDialog();
			((TimePicker) picker.findViewById(R.id.timePicker1)).setHour(time[0]);
			((TimePicker) picker.findViewById(R.id.timePicker1)).setMinute(time[1]);
			click(picker.findViewById(R.id.calendarSet));
		}
		// Done adds the event, and its start is read back from DTSTART of the newest insert.
		click(alarm.findViewById(R.id.dialogDoneCr));
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(lastEvent().getAsLong(CalendarContract.Events.DTSTART));
		return start;
	}

	private static ContentValues lastEvent() {
		return CalendarProvider.events.get(CalendarProvider.events.size() - 1);
	}

	@Test
	public void alarmAddsACalendarEventWithReminderAndSavesTheBookmark() {
		// Registers the provider under the calendar authority so the app's inserts land in it.
		Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
		loadBanners();
		ExhibitionDetailActivity detail = tap(list(), 1);
		Calendar start = alarm(detail, new int[] { 2030, 2, 15 }, new int[] { 9, 30 });
		assertEquals("Motor Expo", lastEvent().getAsString(CalendarContract.Events.TITLE));
		assertEquals("Cars", lastEvent().getAsString(CalendarContract.Events.DESCRIPTION));
		// Compared to the minute; month 2 in GregorianCalendar is March, matching the picked date.
		assertEquals(String.format("%tF %<tR", new GregorianCalendar(2030, 2, 15, 9, 30)), String.format("%tF %<tR", start));
		// The reminder fires ten minutes before the start.
		assertEquals(10, (int) CalendarProvider.reminders.get(CalendarProvider.reminders.size() - 1).getAsInteger(CalendarContract.Reminders.MINUTES));
		assertFalse(detail.findViewById(R.id.btnBookmark).isEnabled());
	}

	@Test
	public void eachAlarmTakesNowForWhatItsOwnDialogLeavesUnpicked() throws Exception {
		Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
		serve(DATA.replace("'closes':-2", "'closes':2"));
		loadBanners();
		ExhibitionActivity screen = list();
		alarm(tap(screen, 1), new int[] { 2027, 0, 1 }, new int[] { 14, 45 });
		// Sets SystemClock to the current wall time before now is read for comparison.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Calendar now = Calendar.getInstance();
		// Only a date is picked, so the time must be close to now and not the 14:45 picked in the
		// previous dialog.
		Calendar start = alarm(tap(screen, 2), new int[] { 2030, 2, 15 }, null);
		int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// The one-minute margin covers a minute boundary passing between the two readings.
		assertTrue(Math.abs(start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE) - minutes) <= 1);
		assertEquals("2030-03-15", String.format("%tF", start));

		// Only a time is picked, so the date is today's.
		start = alarm(tap(screen, 3), null, new int[] { 9, 30 });
		assertEquals(String.format("%tF 09:30", Calendar.getInstance()), String.format("%tF %<tR", start));
	}

	@Test
	public void doneWithNothingPickedAddsTheEventForNow() {
		Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		loadBanners();
		ExhibitionDetailActivity detail = tap(list(), 1);
		Calendar start = alarm(detail, null, null);
		// Allows just over a minute between the app's now and this one.
		assertTrue(Math.abs(start.getTimeInMillis() - System.currentTimeMillis()) < 61000);
		assertFalse(detail.findViewById(R.id.btnBookmark).isEnabled());
	}

	@Test
	public void bookmarkIsSavedWhenNoCalendarTakesTheEvent() {
		// No provider is registered here, so no calendar takes the event, yet Done must still save
		// the bookmark and disable the button.
		loadBanners();
		ExhibitionDetailActivity detail = tap(list(), 1);
		click(detail.findViewById(R.id.btnBookmark));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogDoneCr));
		assertFalse(detail.findViewById(R.id.btnBookmark).isEnabled());
		assertEquals("Motor Expo", new DB_Favorite(detail).getAllFavorite().get(0).getExhibitionName());
	}

	@Test
	public void shareToFacebookTwitterAndMail() {
		loadBanners();
		ExhibitionDetailActivity detail = tap(list(), 1);
		click(detail.findViewById(R.id.nav_share));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogFacebook));
		// Facebook sharing goes through LoginFB, which is expected to open a feed dialog with the
		// name and caption, then finish.
		LoginFB login = Robolectric.buildActivity(LoginFB.class, nextStarted()).setup().get();
		assertEquals("feed", Facebook.lastDialogAction);
		assertEquals("Motor Expo", Facebook.lastDialogParams.getString("name"));
		assertEquals("Hall One", Facebook.lastDialogParams.getString("caption"));
		assertTrue(login.isFinishing());

		click(detail.findViewById(R.id.nav_share));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogTwitter));
		// Twitter and mail open through choosers, so the real intent is the chooser's
		// EXTRA_INTENT.
		Intent tweet = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		// The tweet is the name, a blank line, then a link to the local server.
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("Motor Expo\n\nhttp://127.0.0.1:"));

		click(detail.findViewById(R.id.nav_share));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogEmail));
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("simple@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		click(detail.findViewById(R.id.nav_share));
		Dialog share = ShadowDialog.getLatestDialog();
		// Cancel only closes the share dialog.
		click(share.findViewById(R.id.dialogCancel));
		assertFalse(share.isShowing());
	}

	@Test
	public void facebookPostTrimsTheTextTo300Characters() {
		Intent intent = new Intent().putExtra("EXHIBITION_NAME", "N").putExtra("DIRECTORY_NAME", "P")
				.putExtra("EXHIBITION_TIME_BETWEEN", "01 - 15 Mar 2030").putExtra("EXHIBITION_DURATION", "10:00 - 20:00")
				.putExtra("ImagePath", "http://x/y.png");
		// 400 characters of detail must be cut so that the whole description, date and duration
		// lines included, is exactly 300 long.
		Robolectric.buildActivity(LoginFB.class, new Intent(intent).putExtra("EXHIBITION_DETAIL", "d".repeat(400))).setup();
		String post = Facebook.lastDialogParams.getString("description");
		assertEquals(300, post.length());
		assertTrue(post.endsWith("\n01 - 15 Mar 2030\n10:00 - 20:00"));

		Robolectric.buildActivity(LoginFB.class, new Intent(intent).putExtra("EXHIBITION_DETAIL", "short")).setup();
		// Text under the limit is kept whole, with the date and the duration on their own lines.
		assertEquals("short\n01 - 15 Mar 2030\n10:00 - 20:00", Facebook.lastDialogParams.getString("description"));
	}

	@Test
	public void dateRangesWriteTheMonthOnceOrTwiceWhetherItIsANumberOrAName() throws Exception {
		LocalDate today = LocalDate.now();
		// Covers ranges within a month, across months, across years, and one running from
		// yesterday for 40 days.
		String[][] ranges = { { "2030-03-01", "2030-03-15" }, { "2030-02-28", "2030-03-03" }, { "2030-12-30", "2031-01-02" },
				{ today.minusDays(1).toString(), today.plusDays(40).toString() } };
		// Each range is served once with numeric months and once with short month names, and both
		// must print the same.
		for (String format : new String[] { "dd-MM-yyyy", "dd-MMM-yyyy" }) {
			String exhibitions = "";
			for (int i = 0; i < ranges.length; i++) {
				exhibitions += (i > 0 ? "," : "") + "{'EXHIBITION_ID':'" + i + "','EXHIBITION_NAME':'E" + i + "','EXHIBITION_PIC':'e.png','opens':"
						+ daysTo(ranges[i][0]) + ",'closes':" + daysTo(ranges[i][1]) + ",'dateFormat':'" + format
						+ "','EXHIBITION_DETAIL':'','EXHIBITION_DURATION':'','DIRECTORY_ID':'0'}";
			}
			// Replaces the served data before opening the list, so the list loads these four.
			serve("{'exhibitions':[" + exhibitions + "]}");
			StickyListHeadersListView list = list().findViewById(R.id.list);
			assertEquals("Today Exhibition", ((TextView) list.getAdapter().getHeaderView(0, null, list)).getText());
			// The running range lists first, under Today; it always spans two months, so both
			// month names are written.
			assertEquals(today.minusDays(1).format(DateTimeFormatter.ofPattern("dd MMM - ", Locale.US))
					+ today.plusDays(40).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), row(list, 0, R.id.txtDate));
			assertEquals("Upcoming Exhibition", ((TextView) list.getAdapter().getHeaderView(1, null, list)).getText());
			// Upcoming rows follow in opening order. The month is written once when both days
			// share it, and the year only once, at the end, even across years.
			assertEquals("28 Feb - 03 Mar 2030", row(list, 1, R.id.txtDate));
			assertEquals("01 - 15 Mar 2030", row(list, 2, R.id.txtDate));
			assertEquals("30 Dec - 02 Jan 2031", row(list, 3, R.id.txtDate));
		}
	}
}
