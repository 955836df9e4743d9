/*
 * Applies setup broadcasts to a DashboardPresenter held by a weak reference. Only the colour extra
 * is handled, setting the record's threshold colour, and any exception is swallowed.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

class SetupReceiver extends BroadcastReceiver {

    private IntentFilter filter;
    private WeakReference owner;

    public SetupReceiver(DashboardPresenter _owner, IntentFilter _filter) {
        super();
        filter = _filter;
        owner = new WeakReference(_owner);
    }

    public IntentFilter getFilter() {
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DashboardPresenter owner = (DashboardPresenter)this.owner.get();

            if (owner != null) {
                // The record's default colour is the fallback getIntExtra returns if the extra is
                // present but not an int.
                if( intent.hasExtra("io.mellevex.iotool.ColorExtra"))
                    owner.dataRecord.setThresholdColor(
                            intent.getIntExtra("io.mellevex.iotool.ColorExtra",
                                    owner.dataRecord.getDefaultColor()));
            }
        } catch (Exception e) {
            // Something went wrong
        }
    }

}
