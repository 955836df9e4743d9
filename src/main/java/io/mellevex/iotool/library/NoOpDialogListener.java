/*
 * A dialog button listener that does nothing, for a button that needs a listener but has no action
 * of its own.
 */
package io.mellevex.iotool.library;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
