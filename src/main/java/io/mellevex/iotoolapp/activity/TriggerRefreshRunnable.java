/*
 * Advances the trigger activity's elapsed time and reposts itself on elapsedHandler every 200 ms
 * until its callbacks are removed.
 */
package io.mellevex.iotoolapp.activity;

class TriggerRefreshRunnable implements Runnable {
	final TriggerActivity activity;

	TriggerRefreshRunnable(TriggerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.incrementElapsed();
		this.activity.elapsedHandler.postDelayed(this, 200L);
	}
}
