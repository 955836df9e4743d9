/*
 * When autostart is enabled it starts the manager service, taking from preferences whether a
 * collection session starts too and whether the Splash screen opens; separately it schedules the
 * repeating collection alarm when the run-all-the-time preference is on.
 */
package io.mellevex.iotoolapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.activity.Splash;

public class BootUpReceiver extends BroadcastReceiver {

    public BootUpReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (prefs.getBoolean(context.getString(R.string.preference_key_autostart), context.getResources().getBoolean(R.bool.preference_default_autostart))) {

            boolean startSession = prefs.getBoolean(context.getString(R.string.preference_key_autostart_data_collection), context.getResources().getBoolean(R.bool.preference_default_autostart_data_collection));
            IoToolHelper.startManagerService(context.getApplicationContext(), startSession);

            // Splash opens only when the run-in-background preference is off.
            if (!prefs.getBoolean(context.getString(R.string.preference_key_autostart_run_in_background), context.getResources().getBoolean(R.bool.preference_default_autostart_run_in_background)))
                startSplash(context);
        }

        // Checked regardless of autostart, so the alarm can be scheduled even when the manager is
        // not started here.
        if (prefs.getBoolean(context.getString(R.string.preference_key_run_data_collection_all_the_time), context.getResources().getBoolean(R.bool.preference_default_run_data_collection_all_the_time))) {
           AlarmReceiver.scheduleAlarm(context.getApplicationContext());
        }
    }

    private void startSplash(Context context) {
        Intent i = new Intent(context, Splash.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
