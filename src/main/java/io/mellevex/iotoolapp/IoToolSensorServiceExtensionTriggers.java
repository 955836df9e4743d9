/*
 * Service that does no work: each start stops it at once, binding is refused, and it asks not to
 * be restarted.
 */
package io.mellevex.iotoolapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IoToolSensorServiceExtensionTriggers extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf();
		return Service.START_NOT_STICKY;
	}
}
