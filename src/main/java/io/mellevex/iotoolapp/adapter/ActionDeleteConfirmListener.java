/*
 * Handles the yes button of the action delete dialog by starting a background delete of the
 * adapter's currently selected actions.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.DialogInterface;
import android.util.SparseArray;

class ActionDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ActionActionModeCallback owner;

    ActionDeleteConfirmListener(ActionActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One array serves both as the delete input and as the set of items removed from the
        // visible list afterwards.
        SparseArray items = owner.owner.getSelectedItems();

        // delete actions in background
        new ActionDeleteTask(this, owner.owner.activity, items, items).execute();
    }
}
