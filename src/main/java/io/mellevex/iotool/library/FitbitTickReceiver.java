/*
 * Broadcast receiver that reads a command-type string extra and compares it with the Fitbit sensor
 * tick command. It does this only while the weakly referenced activity is still reachable.
 */
package io.mellevex.iotool.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class FitbitTickReceiver extends BroadcastReceiver {

    /**
     * Held weakly so the receiver does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference preferencesRef;
    final LibraryPreferences preferences;

    /**
     * The first argument is kept strongly in preferences, while the second is held only through
     * preferencesRef.
     */
    public FitbitTickReceiver(LibraryPreferences preferences, LibraryPreferences activity) {
        this.preferences = preferences;

        preferencesRef = new WeakReference(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("io.mellevex.iotool.ServiceCommandType")) {
                // A collected activity skips the whole command check, so the broadcast is ignored.
                LibraryPreferences activity = (LibraryPreferences)preferencesRef.get();
                if (activity != null) {
                    String commandType = intent.getStringExtra("io.mellevex.iotool.ServiceCommandType");

                    if (commandType.equals("io.mellevex.iotool.CommandSensorsTickFitbit")) {
                        // Fitbit tick is received but nothing is done with it
                    }
                }
            }
        }
    }
}
