/*
 * Click listener for a dialog opened by an action detail controller; it does nothing, so the click
 * only closes the dialog.
 */
package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

        final ActionDetailController owner;

        CancelDialogListener(final ActionDetailController owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Nothing to be done here
        }
    }
