/*
 * Confirm handler that deletes the owner's selected action through a background task, which
 * updates the list once it is done.
 */
package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;
import android.util.SparseArray;

class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {

        final ActionDetailController owner;

        ConfirmDeleteListener(final ActionDetailController owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The task takes a SparseArray of actions, so the single selection is stored under key
            // 0.
            SparseArray array = new SparseArray();
            array.append(0, owner.listController.selectedAction);
            DeleteActionTask task = new DeleteActionTask(this, owner.getActivity(), array);
            task.execute();
        }
    }
