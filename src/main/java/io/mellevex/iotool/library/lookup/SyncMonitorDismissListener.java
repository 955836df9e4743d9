/*
 * Dismiss listener that stops the given SyncLogView listening, so its broadcast receiver is
 * unregistered when the dialog closes.
 */
package io.mellevex.iotool.library.lookup;

import android.content.DialogInterface;

final class SyncMonitorDismissListener implements DialogInterface.OnDismissListener {

    final SyncLogView logView;

    SyncMonitorDismissListener(SyncLogView logView) {
        this.logView = logView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.logView.stopListening();
    }
}
