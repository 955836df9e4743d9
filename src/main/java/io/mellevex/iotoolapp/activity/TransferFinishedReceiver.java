/*
 * Moves an upload on to its next session. A broadcast is acted on only when its service command
 * extra is present, non-null and equal to the session-transfer-finished command; every other
 * broadcast returns early.
 */
package io.mellevex.iotoolapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TransferFinishedReceiver extends BroadcastReceiver {

    final UploadActivity activity;

    TransferFinishedReceiver(UploadActivity activity) {
        this.activity = activity;
    }

    // This handler will receive a broadcast intent
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("io.mellevex.iotool.ServiceCommandType") == false) {
            return;
        }
        String command = intent.getStringExtra("io.mellevex.iotool.ServiceCommandType");
        if (command == null) {
            return;
        }
        if (command.equals("io.mellevex.iotool.CommandSessionTransferFinished")
                == false) {
            return;
        }
        // The index advances before uploadNextSession so that the next call reads the following
        // session's id.
        activity.currentIndex++;
        activity.uploadNextSession();
    }
}
