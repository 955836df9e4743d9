/*
 * Cancels the ImportTask with interruption when its progress dialog is cancelled, skipping the
 * call if the task is already cancelled.
 */
package io.mellevex.iotoolapp.task;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnCancelListener {

    final ImportTask task;

    ImportCancelListener(ImportTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
