/*
 * Asks the user for external storage write access on behalf of the splash activity; request code
 * 69 comes back with the answer in its permission result callback.
 */
package io.mellevex.iotoolapp.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

class StoragePermissionRunnable implements Runnable {
	final Splash activity;

	StoragePermissionRunnable(Splash activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 69);
	}
}
