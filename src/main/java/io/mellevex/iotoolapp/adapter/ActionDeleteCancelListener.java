/*
 * Handles the no button of the action delete dialog by doing nothing, so the selection stays as it
 * was.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.DialogInterface;

class ActionDeleteCancelListener implements DialogInterface.OnClickListener {

    final ActionActionModeCallback owner;

    ActionDeleteCancelListener(ActionActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
