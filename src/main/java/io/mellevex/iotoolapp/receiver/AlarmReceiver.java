/*
 * Keeps data collection going by alarm: scheduleAlarm sets a repeating broadcast, and onReceive
 * starts the manager service with a session and sends the start-services command when the
 * run-all-the-time preference is on; cancelAlarm stops the repetition.
 */
package io.mellevex.iotoolapp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;

public class AlarmReceiver extends BroadcastReceiver {

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // With the preference off the broadcast does nothing, even while the alarm still repeats.
        if (prefs.getBoolean(context.getString(R.string.preference_key_run_data_collection_all_the_time), context.getResources().getBoolean(R.bool.preference_default_run_data_collection_all_the_time))) {
            IoToolHelper.startManagerService(context.getApplicationContext(), true);
            IoToolHelper.sendStartServices(context, null);
        }
    }

    public static void scheduleAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("io.mellevex.iotool.ALARM_DATA_COLLECTION");
        // This action and request code 0 must match in cancelAlarm, since cancel only removes a
        // PendingIntent equal to the scheduled one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // First delivery about 1000 ms from now, then roughly every 60000 ms; inexact lets the
        // system batch deliveries, and ELAPSED_REALTIME_WAKEUP wakes the device.
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, 1000 * 60, alarmIntent);
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("io.mellevex.iotool.ALARM_DATA_COLLECTION");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        alarmMgr.cancel(alarmIntent);
    }
}
