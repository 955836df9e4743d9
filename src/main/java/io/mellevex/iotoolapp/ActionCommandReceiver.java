/*
 * Handles action-command broadcasts. Only a SENSOR_READING command does anything: it passes the
 * READING name and the REMOVE flag to IoToolHelper.toggleButton.
 */
package io.mellevex.iotoolapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.mellevex.iotool.library.IoToolHelper;

public class ActionCommandReceiver extends BroadcastReceiver {
	public ActionCommandReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// compareTo returns zero only on an exact match, so any other command, or no command, is
		// ignored.
		if (intent.hasExtra("IOTOOL_ACTION_COMMAND")
		    && intent.getStringExtra("IOTOOL_ACTION_COMMAND").compareTo("SENSOR_READING") == 0) {
			String reading = intent.getStringExtra("READING");
			boolean remove = intent.getBooleanExtra("REMOVE", false);
			// The application context is passed instead of the receiver's short-lived context.
			Context cx = context.getApplicationContext();
			IoToolHelper.toggleButton(cx, reading, remove);
		}
	}
}
