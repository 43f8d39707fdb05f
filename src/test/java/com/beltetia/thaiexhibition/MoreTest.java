/*
 * Covers the More tab's pages (contact, web page, map, info) and the nearby-promotion alert. The
 * alert tests put the device at a place with at(), switch notifications on and fire the scheduled
 * alarm by hand. They then read ThaiExhibitionApp.nearByList, the list of venues the alarm found,
 * which the nearby screen also lists. Screens started outside the tab group are built from the
 * intent that nextStarted returns.
 */
package com.beltetia.thaiexhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.thaiexhibition.contract.ContractActivity;
import com.beltetia.thaiexhibition.tabgroup.MainGroup;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The More screen's pages and the nearby promotion alert. */
public class MoreTest extends GuideTest {

	private static int background(View view) {
		// Returns the drawable resource the view's background came from, so the test can tell
		// which icon the nearby button shows.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void moreOpensContactFacebookMapAndInfo() {
		MoreActivity more = (MoreActivity) top(openTab(4));
		click(more.findViewById(R.id.btnContract));
		ContractActivity contact = Robolectric.buildActivity(ContractActivity.class, nextStarted()).setup().get();
		click(contact.findViewById(R.id.btnWeb));
		Intent web = nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.fairguide.example/", web.getDataString());
		click(contact.findViewById(R.id.btnCall));
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:025550100-100", call.getDataString());
		click(contact.findViewById(R.id.btnMail));
		// The mail button starts a chooser, so the mail intent itself sits in its EXTRA_INTENT
		// extra.
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@fairguide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(contact.findViewById(R.id.nav_back));
		assertTrue(contact.isFinishing());

		click(more.findViewById(R.id.btnFacebook));
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, nextStarted()).setup().get();
		assertEquals(ThaiExhibitionApp.urlFacebook, shadowOf((WebView) facebook.findViewById(R.id.webFacebook)).getLastLoadedUrl());

		click(more.findViewById(R.id.btnMap));
		MapSupportActivity map = Robolectric.buildActivity(MapSupportActivity.class, nextStarted()).setup().get();
		GoogleMap shown = ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// The map shows one marker with the camera centred on it at zoom 15; the three buttons
		// after this switch the map type.
		assertEquals(1, shown.getMarkers().size());
		assertEquals(13.613437, shown.getCameraTarget().latitude, 1e-6);
		assertEquals(15f, shown.getCameraZoom(), 0f);
		click(map.findViewById(R.id.btnSatellite));
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, shown.getMapType());
		click(map.findViewById(R.id.btnHybrid));
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, shown.getMapType());
		click(map.findViewById(R.id.btnStandard));
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, shown.getMapType());

		click(more.findViewById(R.id.btnInfo));
		assertEquals(Info_.class.getName(), nextStarted().getComponent().getClassName());
		// Building the info screen checks only that its setup runs without throwing.
		Robolectric.buildActivity(Info_.class).setup();
	}

	/** Puts the device at a place, as its last GPS fix, and returns the alarm clock. */
	private static ShadowAlarmManager at(double latitude, double longitude) {
		Context app = RuntimeEnvironment.getApplication();
		// Without this permission the app could not read the location set below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void notifySwitchRunsTheNearbyAlarmAndListsNearVenues() throws Exception {
		// Adds venue 3 at 13.92,100.5, about 2 km from the device. Venue 1 is at the device's own
		// spot and venue 2 is about 7 km away, so the alarm should find venues 1 and 3.
		serve(DATA.replace("'venues':[", "'venues':[{'DIRECTORY_ID':'3','DIRECTORY_NAME':'Hall Three','DIRECTORY_PIC':'v3.png',"
				+ "'DIRECTORY_gps':'13.92,100.5','DIRECTORY_ADDRESS':'3 Road','DIRECTORY_PHONE':'023','DIRECTORY_EMAIL':'three@hall.example'},"));
		ShadowAlarmManager alarms = at(13.9, 100.5);

		MainGroup main = openTab(4);
		MoreActivity more = (MoreActivity) top(main);
		assertNull(alarms.peekNextScheduledAlarm());
		click(more.findViewById(R.id.switchNotify));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(alarm.interval > 0);
		// The shadow never fires alarms, so the test sends the alarm's PendingIntent itself and
		// then idles to let the work finish.
		alarm.operation.send();
		idle();
		assertEquals(2, ThaiExhibitionApp.nearByList.size());
		assertEquals("Hall One", ThaiExhibitionApp.nearByList.get(0).get("DIRECTORY_NAME"));
		// Hall One comes first although Hall Three is listed first in the data, and its number
		// matches the one Thai promotion at venue 1.
		assertEquals("1", ThaiExhibitionApp.nearByList.get(0).get("number"));

		click(more.findViewById(R.id.btnNearpro));
		nearLocationActivity near = (nearLocationActivity) top(main);
		ListView venues = near.findViewById(R.id.listNearPro);
		assertEquals(2, venues.getAdapter().getCount());
		// The nearby list has no leading row; position 0 is Hall One, whose promotion list holds
		// its single Thai promotion.
		venues.performItemClick(null, 0, 0);
		idle();
		PromotionListActivity promotions = (PromotionListActivity) top(main);
		ListView listed = promotions.findViewById(R.id.promotionList);
		assertEquals(1, listed.getAdapter().getCount());
		assertEquals("Hall sale", ((TextView) listed.getAdapter().getView(0, null, listed).findViewById(R.id.txtPromotion)).getText());
		listed.performItemClick(null, 0, 0);
		assertEquals("nearLocation", nextStarted().getStringExtra("Activity"));

		click(promotions.findViewById(R.id.nav_cancel));
		assertTrue(top(main) == near);
		server.stop();
		// With the server down this venue's download fails, and back must still return to the
		// nearby screen.
		venues.performItemClick(null, 0, 0);
		idle();
		top(main).onBackPressed();
		assertTrue(top(main) == near);
		click(near.findViewById(R.id.nav_cancel));
		assertTrue(top(main) == more);
		// Once the alarm has found venues, the nearby button shows the new-promotions icon.
		assertEquals(R.drawable.icon_nearby_pro_new, background(more.findViewById(R.id.btnNearpro)));

		click(more.findViewById(R.id.switchNotify));
		// Switching off cancels the alarm, empties the list and restores the plain icon.
		assertNull(alarms.peekNextScheduledAlarm());
		assertEquals(0, ThaiExhibitionApp.nearByList.size());
		assertEquals(R.drawable.icon_nearby_pro, background(more.findViewById(R.id.btnNearpro)));
	}

	@Test
	public void eachNearbyAlarmListsJustTheVenuesNearTheLatestPlace() throws Exception {
		ShadowAlarmManager alarms = at(13.9, 100.5);
		MoreActivity more = (MoreActivity) top(openTab(4));
		click(more.findViewById(R.id.switchNotify));
		PendingIntent alarm = alarms.peekNextScheduledAlarm().operation;
		alarm.send();
		alarm.send();
		idle();
		// Two alarms at the same place still give two venues, so each run replaces the list
		// instead of adding to it.
		assertEquals(2, ThaiExhibitionApp.nearByList.size());

		at(15.0, 102.0);
		alarm.send();
		idle();
		// At 15.0,102.0 no venue is near, and that run leaves the list empty.
		assertEquals(0, ThaiExhibitionApp.nearByList.size());
	}
}
