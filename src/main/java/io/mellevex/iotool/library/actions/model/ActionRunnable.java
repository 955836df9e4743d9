/*
 * When run, records one sample of value 0 for a label through UserDefinedAction.logRun.
 * UserDefinedAction.run posts it one second after recording a 1, so the two samples bracket a run.
 */
package io.mellevex.iotool.library.actions.model;

import android.content.Context;

class ActionRunnable implements Runnable  {

    final UserDefinedAction action;
    final String label;
    final Context context;
    final String path;

    ActionRunnable(UserDefinedAction action, String label, Context context, String path) {
        this.action = action;
        this.label = label;
        this.context = context;
        this.path = path;
    }

    @Override
    public void run() {
        action.logRun(label, 0, System.currentTimeMillis(), true, true, context, path);
    }
}
