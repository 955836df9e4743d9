/*
 * Rebuilds a DashboardView when a broadcast's command extra equals the redraw command, holding the
 * view by a weak reference. The order matters: resume and save the preferences, tear down, reload
 * the settings, build and lay out, then reload the preferences and pause.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class RedrawReceiver extends BroadcastReceiver {

    private WeakReference ownerRef;

    public RedrawReceiver(DashboardView owner) {
        super();

        ownerRef = new WeakReference(owner);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DashboardView owner = (DashboardView)ownerRef.get();

        if(owner != null) {
            // The hasExtra check comes first, so equals is never called on a missing command
            // string.
            if( intent != null && intent.hasExtra("io.mellevex.iotool.DashboardCommandType") &&
                    intent.getStringExtra("io.mellevex.iotool.DashboardCommandType")
                            .equals("io.mellevex.iotool.DashboardCommandRedraw") ) {

                owner.resume();
                owner.savePreferences();

                // Rebuild entire dashboard
                owner.teardown();
                // The new settings re-read the preferences saved just above, keeping the previous
                // deviceId.
                owner.settings = new DashboardSettings(owner.context, owner.settings.deviceId);
                owner.build();
                owner.layoutButtons(true);

                owner.loadPreferences();
                owner.pause();
            }
        }
    }
}
