/*
 * After deletion, drops the current trigger from the controller's list, shows a short snackbar on
 * the root view and finishes the detail activity.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotoolapp.model.Trigger;
import io.mellevex.iotoolapp.task.DeleteTriggersTask;

import java.util.List;

class TriggerDeleteTask extends DeleteTriggersTask {

    final TriggerDeleteListener parent;

    TriggerDeleteTask(TriggerDeleteListener parent, Context context,
            SparseArray triggers) {
        super(context, triggers);
        this.parent = parent;
    }

    @Override
    protected void onTaskDone() {
        // Remove the deleted trigger from the list
        for (Trigger w : (List<Trigger>) parent.host.controller.triggers) {
            // Matching is by id, so the entry removed is the first one with the current trigger's
            // id. The break ends the for-each right after the removal, since iterating past a
            // removal can throw ConcurrentModificationException.
            if (w.getId() == parent.host.controller.trigger.getId()) {
                parent.host.controller.triggers.remove(w);
                break;
            }
        }
        Snackbar.make(parent.host.controller.rootView, "Trigger deleted", Snackbar.LENGTH_SHORT).show();
        parent.host.getActivity().finish();
    }
}
