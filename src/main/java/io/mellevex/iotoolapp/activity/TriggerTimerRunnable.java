/*
 * A repeating timer step that resets the elapsed time, restarts the 200 ms elapsed refresh, runs a
 * TriggerTask and posts itself again after triggerStamp milliseconds.
 */
package io.mellevex.iotoolapp.activity;

import android.util.Log;

class TriggerTimerRunnable implements Runnable {
	final TriggerActivity activity;

	TriggerTimerRunnable(TriggerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.d("TRIGGER", "HANDLER TIMER TASK");
		this.activity.elapsedMillis = 0L;
		// Removing the pending refresh before posting it again keeps a single elapsed loop running
		// after each restart.
		if(this.activity.elapsedHandler != null) {
			this.activity.elapsedHandler.removeCallbacks(this.activity.elapsedTask);
		}

		this.activity.elapsedHandler.postDelayed(this.activity.elapsedTask, 200L);
		TriggerTask task = new TriggerTask(this.activity);
		task.execute(new TriggerActivity[]{this.activity});
		this.activity.triggerHandler.postDelayed(this, this.activity.triggerStamp);
	}
}
