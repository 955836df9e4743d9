/*
 * Takes session IDs as task input. When its base task reports completion, it shows a snackbar,
 * ends selection mode and removes the selected sessions from the adapter list.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;
import io.mellevex.iotoolapp.task.IntArrayTask;

/**
 * Removes the deleted sessions from the list once the background deletion is done.
 */
class SessionDeleteTask extends IntArrayTask {
    /**
     * Selection captured when delete was tapped; its keys, not its values, drive the removal
     * below.
     */
    final SparseArray<? extends Session> sessions;
    final SessionActionModeCallback callback;

    SessionDeleteTask(SessionActionModeCallback callback, Context context, SparseArray<? extends Session> sessions) {
        super(context);
        this.callback = callback;
        this.sessions = sessions;
    }

    @Override
    protected void onTaskDone() {
        Snackbar.make(callback.owner.activity.findViewById(R.id.root), "Sessions deleted.", Snackbar.LENGTH_SHORT).show();
        callback.owner.endSelectionMode();
        // SparseArray keys are ascending, so counting down hands the largest key to remove first;
        // with positional removal this keeps lower keys pointing at the same items, e.g. keys 2
        // and 5 remove 5 and then 2.
        for (int i = sessions.size() - 1; i >= 0; i--) {
            callback.owner.getItems().remove(sessions.keyAt(i));
        }
        callback.owner.notifyDataSetChanged();
    }
}
