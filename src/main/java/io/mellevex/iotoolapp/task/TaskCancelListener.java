package io.mellevex.iotoolapp.task;

import android.content.DialogInterface;

/**
 * Cancels the task when the dialog is cancelled.
 */
class TaskCancelListener implements DialogInterface.OnCancelListener {

    final DeleteRecipesTask task;

    TaskCancelListener(DeleteRecipesTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Prevents cancelling twice: only the first cancel request is forwarded; a task that is
        // already cancelled is left alone. cancel(true) also interrupts the background thread if
        // it is running.
        if (!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
