/*
 * Closes the splash screen and starts the activity given by Splash.MAIN_ACTIVITY_CLASS in its
 * place.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;

class SplashFinishRunnable implements Runnable {
	final Splash activity;

	SplashFinishRunnable(Splash activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
		this.activity.startActivity(new Intent(this.activity, Splash.MAIN_ACTIVITY_CLASS));
	}
}
