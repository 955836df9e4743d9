/*
 * Dialog click listener whose onClick does nothing; it keeps the TriggerDetailController it was
 * made for but does not use it.
 */
package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;

class TriggerCancelListener implements DialogInterface.OnClickListener {

    final TriggerDetailController host;

    TriggerCancelListener(TriggerDetailController host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // We don't do anything
    }
}
