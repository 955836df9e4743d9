/*
 * Broadcast receiver that appends the text of a sync monitor message extra to a SyncLogView. It
 * does this only while the weakly referenced view has not been collected.
 */
package io.mellevex.iotool.library.lookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class SyncLogReceiver extends BroadcastReceiver {

    private WeakReference viewRef;

    /**
     * SyncLogView passes itself for both arguments; one reference is kept strongly in logView and
     * the other only weakly in viewRef.
     */
    public SyncLogReceiver(SyncLogView logView, SyncLogView view) {
        this.logView = logView;

        viewRef = new WeakReference(view);
    }

    final SyncLogView logView;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("io.mellevex.iotool.SyncMonitorMessage")) {
                SyncLogView view = (SyncLogView)viewRef.get();
                if (view != null) {
                    String text = intent.getStringExtra("io.mellevex.iotool.SyncMonitorMessage");
                    // The text goes to the strongly held logView once the weak reference has been
                    // checked.
                    logView.appendMessage(text);
                }
            }
        }
    }
}
