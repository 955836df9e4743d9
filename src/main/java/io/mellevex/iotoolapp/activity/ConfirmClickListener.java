/*
 * Confirm handler that shuts collection down: it stops the manager, then the recipe service, and
 * only afterwards tells the main activity that the services have stopped.
 */
package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;

import io.mellevex.iotool.library.IoToolHelper;

class ConfirmClickListener implements DialogInterface.OnClickListener {

        final MainActivity activity;

        ConfirmClickListener(final MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            IoToolHelper.stopManager(activity);
            MainActivity.stopRecipeService(activity);
            MainActivity.onServicesStopped(activity);
        }
    }
