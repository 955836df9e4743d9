/*
 * Runs TriggerActivity.executeTrigger on a background thread. Back on the main thread, it stops
 * the elapsed-time task and clears its counter and view. The result is always TRUE, and runTrigger
 * works on the activity given to the constructor, not on the execute arguments.
 */
package io.mellevex.iotoolapp.activity;

import android.os.AsyncTask;
import android.util.Log;

class TriggerTask extends AsyncTask<TriggerActivity, Void, Boolean> {
    TriggerTask(TriggerActivity activity) {
        super();
        this.activity=activity;
    }
    final TriggerActivity activity;
    @Override
    protected Boolean doInBackground(TriggerActivity... triggerActivities) {
        return runTrigger(triggerActivities);
    }
    @Override
    protected void onPostExecute(Boolean value) {
        finishTrigger(value);
    }

    protected Boolean runTrigger(TriggerActivity... triggerActivities){
        Log.d("TRIGGER","EXEC TRIGGER TASK");
        activity.executeTrigger();  
        return Boolean.TRUE;
    }
    protected void finishTrigger(Boolean value){
        super.onPostExecute(value);
        // Without an elapsedHandler there is nothing to stop or clear.
        if (activity.elapsedHandler != null) {
            activity.elapsedHandler.removeCallbacks(activity.elapsedTask);
            activity.elapsedMillis=0;
            activity.elapsedView.setText("");
        }
    }
}
