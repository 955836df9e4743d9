/*
 * Handles the no button of the trigger delete dialog by doing nothing, leaving the selection
 * unchanged.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.DialogInterface;

class TriggerDeleteCancelListener implements DialogInterface.OnClickListener {

    final TriggerActionModeCallback owner;

    TriggerDeleteCancelListener(TriggerActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
