/*
 * Cancel listener for the delete-database progress dialog: cancelling the dialog asks the task to
 * cancel with interruption, unless it is already cancelled.
 */
package io.mellevex.iotoolapp.task;

import android.content.DialogInterface;

class DeleteDatabaseCancelListener implements DialogInterface.OnCancelListener {

    final DeleteDatabaseTask task;

    DeleteDatabaseCancelListener(DeleteDatabaseTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
