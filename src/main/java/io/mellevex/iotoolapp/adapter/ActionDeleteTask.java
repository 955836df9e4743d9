/*
 * Deletes the given actions through its base task and, once finished, brings the visible list in
 * line with the deletion.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.DeleteActionsTask;

class ActionDeleteTask extends DeleteActionsTask {

    final ActionDeleteConfirmListener parent;
    /**
     * Items removed from the adapter list by value once the task finishes; the confirm listener
     * passes the same array it deleted.
     */
    final SparseArray deletedActions;

    ActionDeleteTask(ActionDeleteConfirmListener parent, Context context, SparseArray actions, SparseArray deletedActions) {
        super(context, actions);
        this.parent = parent;
        this.deletedActions = deletedActions;
    }

    @Override
    protected void onFinished() {
        Snackbar.make(parent.owner.owner.activity.findViewById(R.id.root), R.string.actions_deleted, Snackbar.LENGTH_SHORT).show();
        parent.owner.owner.endSelectionMode();
        for (int i = 0; i < deletedActions.size(); i++) {
            // Each deleted object is found in the adapter list with indexOf and removed at that
            // position; notifyDataSetChanged follows once, so the list redraws a single time after
            // all removals.
            parent.owner.owner.getItems().remove(parent.owner.owner.getItems().indexOf(deletedActions.valueAt(i)));
        }
        parent.owner.owner.notifyDataSetChanged();
    }

}
