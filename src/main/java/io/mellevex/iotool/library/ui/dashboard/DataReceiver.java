/*
 * Forwards live value broadcasts to a DashboardPresenter held by a weak reference, so the receiver
 * does not keep a discarded presenter alive. A broadcast is ignored when the presenter is gone,
 * the value array is missing or empty, or isPaused is true. Any exception thrown while handling it
 * is swallowed.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

class DataReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    private WeakReference owner;

    public DataReceiver(DashboardPresenter _owner, IntentFilter _filter) {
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
                double[] values = intent.getDoubleArrayExtra("io.mellevex.iotool.ValueExtra");

                if (values != null && values.length > 0 && !owner.isPaused()) {
                    long[] timeStamps = intent.getLongArrayExtra("io.mellevex.iotool.TimeStampExtra");
                    // triggeredExternally is true only when the newest timestamp is more than 99
                    // ms past the cursor. With the cursor at 5000, a last timestamp of 5100 gives
                    // true and 5099 gives false. A missing timestamp array throws, and the
                    // exception is swallowed.
                    owner.dispatchData(values, timeStamps, timeStamps[timeStamps.length-1] > owner.getTime() + 99);
                }
            }
        } catch (Exception e) {

        }
    }
}
