/*
 * Cancel listener for the import-triggers progress dialog: cancelling the dialog asks the task to
 * cancel with interruption, unless it is already cancelled.
 */
package io.mellevex.iotoolapp.task;

import android.content.DialogInterface;

class ImportTriggersCancelListener implements DialogInterface.OnCancelListener {

    final ImportTriggersTask task;

    ImportTriggersCancelListener(ImportTriggersTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
