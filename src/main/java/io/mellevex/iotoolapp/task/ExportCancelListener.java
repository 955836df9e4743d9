/*
 * Cancels the ExportTask with interruption when its progress dialog is cancelled, skipping the
 * call if the task is already cancelled.
 */
package io.mellevex.iotoolapp.task;

import android.content.DialogInterface;

class ExportCancelListener implements DialogInterface.OnCancelListener {

    final ExportTask task;

    ExportCancelListener(ExportTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
