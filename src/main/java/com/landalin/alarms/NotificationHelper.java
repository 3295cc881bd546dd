/*
 * Posts one notification titled with the app name and the notifmsg string; a tap starts
 * MenuActivity, and auto-cancel removes the notification once it is tapped.
 */
package com.landalin.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.landalin.weightcontrol.MenuActivity;
import com.landalin.weightcontrol.R;

public class NotificationHelper {

	/**
	 * A fixed id means each new post replaces the reminder already showing rather than adding a
	 * second one.
	 */
	private static final int NOTIFICATION_ID = 1;

	/** Posts the daily reminder; a tap opens the main menu. */
	public static void notifyReminder(Context context) {
		Intent intent = new Intent(context, MenuActivity.class);
		// Request code 0 with no flags, so each call builds its PendingIntent from the same intent
		// and request code.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notifmsg))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		// The notification is posted through the system NotificationManager under the fixed id.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID, notification);
	}
}
