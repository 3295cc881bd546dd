/*
 * Schedules a daily broadcast at a time of day given in minutes after midnight; on each broadcast
 * it posts a reminder notification and schedules the next one. RegisterAlarm sets a repeating
 * RTC_WAKEUP alarm for the next occurrence of that time. UnregisterAlarm cancels it by rebuilding
 * a PendingIntent with the same request code and action. onReceive reads "time" from shared
 * preferences, defaulting to 600, and registers again unless the value is -1.
 */
package com.landalin.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.landalin.alarms.NotificationHelper;

import java.util.Calendar;

public class DailyReminder extends BroadcastReceiver {
    /**
     * Register and unregister both use this request code with the same action; otherwise cancel
     * would not match the pending alarm.
     */
    private static final int ALARM_ID = 693845;
    private static final String DAILY_REMINDER = "com.landalin.weightcontrol.DAILY_REMINDER";

    /**
     * value is minutes after midnight; 600 means 10:00.
     */
    public static void RegisterAlarm(Context context, int value) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        int curDay = cal.get(Calendar.DATE);
        int curHours = cal.get(Calendar.HOUR_OF_DAY);
        int curMinutes = cal.get(Calendar.MINUTE);
        int curTime = (curHours * 60) + curMinutes;
        int day = curDay;
        int time = value;
        // A time at or before the current minute moves to the next day, so the first trigger lies
        // in the future. On the last day of a month, day + 1 rolls into the next month because
        // Calendar is lenient by default.
        if (time <= curTime) {
            day = curDay + 1;
        }
        int hours = time / 60;
        Log.i("hours=", Integer.toString(hours));
        // (hours * 3600) / 60 equals hours * 60, so minutes is the remainder: 615 gives hours 10
        // and minutes 15.
        int minutes = time - ((hours * 3600) / 60);
        Log.i("minutes=", Integer.toString(minutes));
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, minutes);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long interval = DateUtils.DAY_IN_MILLIS;
        Intent intent = new Intent(DAILY_REMINDER);
        // With flags 0, a PendingIntent matching this action and request code is reused rather
        // than duplicated.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent, 0);
        // After the first trigger, the alarm repeats every 24 hours.
        am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), interval, pendingIntent);
    }

    public static void UnregisterAlarm(Activity activity) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, ALARM_ID, new Intent(DAILY_REMINDER), 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction must not be null, since equals is called on it. Any other action skips the
        // notification but still reschedules below.
        if (intent.getAction().equals(DAILY_REMINDER)) {
            NotificationHelper.notifyReminder(context);
        }
        SharedPreferences settings = context.getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 600 (10:00) when nothing is stored; a stored -1 stops the alarm from being
        // registered again.
        long time = settings.getInt("time", 600);
        Log.i("time=", Long.toString(time));
        if (time != -1) {
            RegisterAlarm(context, (int) time);
        }
    }
}
