/*
 * Stops a running trigger. It removes the current type's pending task from triggerHandler, and for
 * TT1 also the elapsed-time task, then swaps cancel back to execute. Unlike starting, it leaves
 * elapsedMillis and elapsedView as they are, so the last count stays on screen.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class StopTriggerClickListener implements View.OnClickListener {
    StopTriggerClickListener(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.triggerHandler != null) {
            switch (activity.triggerType){
                case "TT1":activity.triggerHandler.removeCallbacks(activity.valueTask);break;
                case "TT2":activity.triggerHandler.removeCallbacks(activity.timeTask);break;
                case "TT3":activity.triggerHandler.removeCallbacks(activity.scheduleTask);break;
            }
        }
        if (activity.elapsedHandler != null && activity.triggerType.compareTo("TT1") == 0) {
            activity.elapsedHandler.removeCallbacks(activity.elapsedTask);
        }
        activity.executeButton.setVisibility(View.VISIBLE);
        activity.cancelButton.setVisibility(View.GONE);
    }
}
