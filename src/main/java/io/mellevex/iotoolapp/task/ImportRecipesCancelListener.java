/*
 * Cancel listener for the import-recipes progress dialog: cancelling the dialog asks the task to
 * cancel with interruption, unless it is already cancelled.
 */
package io.mellevex.iotoolapp.task;

import android.content.DialogInterface;

class ImportRecipesCancelListener implements DialogInterface.OnCancelListener {

    final ImportRecipesTask task;

    ImportRecipesCancelListener(ImportRecipesTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
