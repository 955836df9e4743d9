/*
 * On a click, wraps the detail controller's current trigger in a SparseArray at key 0 and starts a
 * TriggerDeleteTask. It passes itself so the task can reach the controller when done.
 */
package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;
import android.util.SparseArray;

class TriggerDeleteListener implements DialogInterface.OnClickListener {

    final TriggerDetailController host;

    TriggerDeleteListener(TriggerDetailController host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SparseArray triggers = new SparseArray<>();
        triggers.append(0, host.controller.trigger);
        new TriggerDeleteTask(this, host.getActivity(), triggers).execute(new Long[0]);
    }
}
