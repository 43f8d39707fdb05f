/*
 * On each broadcast, starts a lookup task with the device's last known coordinates.
 * setRepeatService schedules that broadcast and cancelRepeatService stops it, both through the
 * same pending intent.
 */
package com.beltetia.thaiexhibition.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

/**
 * Repeating alarm behind the nearby-promotion alert: each alarm takes the last known location and
 * looks up the venues near it.
 */
public class runBackgroundBroadCast extends BroadcastReceiver {

	private static final long INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

	@Override
	public void onReceive(Context context, Intent intent) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried first and the network fix only when GPS has none; with neither, this alarm
		// does nothing.
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			new NearByLocationTask(location.getLatitude(), location.getLongitude()).execute();
		}
	}

	public void setRepeatService(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Fires at once, then every fifteen minutes, waking the device if needed.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), INTERVAL,
				alarmIntent(context));
	}

	public void cancelRepeatService(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(alarmIntent(context));
	}

	private PendingIntent alarmIntent(Context context) {
		// The same request code and intent are used each time, so cancel matches the pending
		// intent set by setRepeatService.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, runBackgroundBroadCast.class),
				PendingIntent.FLAG_IMMUTABLE);
	}
}
