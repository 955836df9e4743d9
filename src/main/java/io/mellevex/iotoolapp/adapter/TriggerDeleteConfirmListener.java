/*
 * Handles the yes button of the trigger delete dialog by starting a background delete of the
 * currently selected triggers.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.DialogInterface;
import android.util.SparseArray;

class TriggerDeleteConfirmListener implements DialogInterface.OnClickListener {

    final TriggerActionModeCallback owner;

    TriggerDeleteConfirmListener(TriggerActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One array serves both as the delete input and as the set of triggers removed from the
        // visible list afterwards.
        SparseArray items = owner.owner.getSelectedItems();

        // delete triggers in background
        new TriggerDeleteTask(this, owner.owner.activity, items, items).execute();
    }
}
