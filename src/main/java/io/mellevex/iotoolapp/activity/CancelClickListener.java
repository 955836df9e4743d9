/*
 * Dialog button listener that does nothing, for a cancel button whose click only needs the dialog
 * to close.
 */
package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

        final MainActivity activity;

        CancelClickListener(final MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Nothing to do in this case
        }
    }
