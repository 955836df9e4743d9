/*
 * Deletes the given triggers through its base task and, when it reports completion, updates the
 * adapter list to match.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.DeleteTriggersTask;

class TriggerDeleteTask extends DeleteTriggersTask {

    final TriggerDeleteConfirmListener parent;
    /**
     * Triggers removed from the adapter list by value when done; the confirm listener passes the
     * same array it deleted.
     */
    final SparseArray deletedTriggers;

    TriggerDeleteTask(TriggerDeleteConfirmListener parent, Context context, SparseArray triggers, SparseArray deletedTriggers) {
        super(context, triggers);
        this.parent = parent;
        this.deletedTriggers = deletedTriggers;
    }

    @Override
    protected void onTaskDone() {
        Snackbar.make(parent.owner.owner.activity.findViewById(R.id.root), "Triggers deleted.", Snackbar.LENGTH_SHORT).show();
        parent.owner.owner.endSelectionMode();
        for (int i = 0; i < deletedTriggers.size(); i++) {
            // Each deleted object is found with indexOf and removed at that position;
            // notifyDataSetChanged follows once, after all removals.
            parent.owner.owner.getItems().remove(parent.owner.owner.getItems().indexOf(deletedTriggers.valueAt(i)));
        }
        parent.owner.owner.notifyDataSetChanged();
    }
}
