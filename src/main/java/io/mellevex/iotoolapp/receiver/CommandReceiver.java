/*
 * Lets other components drive the app by broadcast: the string extra APPCOMMAND names one command,
 * which starts or stops the manager service or a collection session, or opens the sensors,
 * dashboard or sync preference screen.
 */
package io.mellevex.iotoolapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.PreferencesDashboard;
import io.mellevex.iotool.library.PreferencesSensors;
import io.mellevex.iotool.library.PreferencesSync;

public class CommandReceiver extends BroadcastReceiver {

    public CommandReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without the extra are ignored.
        if (intent.hasExtra("APPCOMMAND")) {
            String command = intent.getStringExtra("APPCOMMAND");

            // compareTo equal to zero is an exact, case-sensitive match, and a command matching no
            // branch does nothing; START_MANAGER starts the manager without a session,
            // START_MANAGER_AND_SESSION with one.
            if (command.compareTo("START_MANAGER") == 0)
                IoToolHelper.startManagerService(context.getApplicationContext(), false);
            else if (command.compareTo("START_MANAGER_AND_SESSION") == 0)
                IoToolHelper.startManagerService(context.getApplicationContext(), true);
            else if (command.compareTo("STOP_MANAGER") == 0)
                IoToolHelper.stopManager(context);
            else if (command.compareTo("START_SESSION") == 0)
                IoToolHelper.sendStartServices(context, null);
            else if (command.compareTo("STOP_SESSION") == 0)
                IoToolHelper.stopServices(context);
            else if (command.compareTo("SHOW_SENSORS_PREFERENCES") == 0) {
                Intent i = new Intent(context, PreferencesSensors.class);
                // Each screen needs FLAG_ACTIVITY_NEW_TASK because the receiver's context is not
                // an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (command.compareTo("SHOW_DASHBOARD_PREFERENCES") == 0) {
                Intent i = new Intent(context, PreferencesDashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (command.compareTo("SHOW_SYNC_PREFERENCES") == 0) {
                Intent i = new Intent(context, PreferencesSync.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }
}
