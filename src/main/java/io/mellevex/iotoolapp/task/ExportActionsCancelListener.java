/*
 * Calls cancel(true) on the export-actions task, which may interrupt its background work; a task
 * already cancelled is not cancelled again.
 */
package io.mellevex.iotoolapp.task;

import android.content.DialogInterface;

/**
 * Cancels the task when the dialog is cancelled.
 */
class ExportActionsCancelListener implements DialogInterface.OnCancelListener {
    final ExportActionsTask task;

    ExportActionsCancelListener(ExportActionsTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
