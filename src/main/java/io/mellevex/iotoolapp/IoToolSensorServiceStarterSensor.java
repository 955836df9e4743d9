/*
 * Foreground service that records accelerometer X, Y and Z values through three DataRecorder
 * objects. The first start registers a receiver for service-command broadcasts, stores the
 * tracking preference and posts an ongoing notification. It then reads the broadcast, database and
 * output-folder settings from the intent, creates the recorders, and registers a
 * SensorEventHandler for the accelerometer if any axis is enabled. Later starts do nothing while
 * running is true. stopSensing runs after any setup exception or from onDestroy; it unregisters
 * the listener, releases recorders that are recording, leaves the foreground and stops the
 * service.
 */
package io.mellevex.iotoolapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import io.mellevex.iotool.library.base.DataRecorder;

import java.io.File;

public class IoToolSensorServiceStarterSensor extends Service {
	private boolean setupBroadcast;
	private boolean setupDb;
	private File outputDir;
	/**
	 * SENSOR_DELAY_UI is the rate passed when the accelerometer listener is registered. It is
	 * static, so it is shared by every instance.
	 */
	private static int sensorDelay = SensorManager.SENSOR_DELAY_UI;
	private SensorManager sensorManager = null;
	private SensorEventHandler sensorListener = null;
	private ServiceCommandReceiver commandReceiver;

	/**
	 * Guards onStartCommand so that setup runs once. It is set at the start of setup and cleared
	 * by stopSensing.
	 */
	boolean running = false;

	private PendingIntent contentIntent;
	private Notification notification;

	/**
	 * One recorder per axis. All three are created together in createRecorders and cleared in
	 * onDestroy.
	 */
	DataRecorder recorderX = null;
	DataRecorder recorderY = null;
	DataRecorder recorderZ = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_REDELIVER_INTENT asks the system to restart the service with its start intent if it
		// is killed. Any setup failure switches this to START_NOT_STICKY.
		int ret = START_REDELIVER_INTENT;

		try
		{
			if (!running)
			{
				// This is set before any other setup step, so a later start request while the
				// service lives skips the whole block.
				running = true;

				/* Intercept broadcasts from IoTool aimed at this sensor service */
				commandReceiver = new ServiceCommandReceiver(this);
				registerReceiver(commandReceiver, new IntentFilter("io.mellevex.iotool.ServiceCommand"));

				/* Save the tracking setting into the app's default preferences */
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				// The preference key is looked up by resource name at runtime. The analytics extra
				// defaults to true when absent, and commit writes the value synchronously.
				prefs.edit().putBoolean(getString(getResources().getIdentifier("preference_key_allowtracking",
				    "string", this.getPackageName())), intent.getBooleanExtra("io.mellevex.iotool.AllowAnalytics", true))
				    .commit();

				final String tickerTxt = "IoToolSensorServiceStarterSensor " + getString(R.string.started);
				// The pending intent wraps an empty Intent. It only serves as the notification's
				// content intent.
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
				notification = new NotificationCompat.Builder(this).setContentIntent(contentIntent).setSmallIcon(R.drawable.status_connected)
				    .setWhen(System.currentTimeMillis()).setOngoing(true).setContentTitle("IoToolSensorServiceStarterSensor").setContentText(tickerTxt).build();
				// The notification id is a string resource id. The ongoing notification stays
				// until stopForeground removes it.
				startForeground(R.string.foreground_service_id_startersensor, notification);

				setupBroadcast = intent.getBooleanExtra("io.mellevex.iotool.ServiceSetupBroadcast", false);
				setupDb = intent.getBooleanExtra("io.mellevex.iotool.ServiceSetupDB", false);
				// The output folder sits under external storage and is named by the FileDirExtra
				// extra. mkdir creates only the last level, so the parent directories must already
				// exist.
				outputDir = new File(Environment.getExternalStorageDirectory().toString() + "/"
				    + intent.getStringExtra("io.mellevex.iotool.FileDirExtra"));
				if (!outputDir.exists())
				{
					outputDir.mkdir();
				}

				// The recorders must exist before startSensors, which configures, opens or stops
				// each one.
				createRecorders();

				startSensors(intent);
			}
		}
		catch (Exception ex)
		{
			// Any exception during setup undoes the work done so far and stops the service.
			// START_NOT_STICKY then keeps the system from restarting it.
			stopSensing();
			ret = START_NOT_STICKY;
		}

		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A service destroyed while still sensing, for example by stopService, stops sensing here.
		if (running)
		{
			stopSensing();
		}
		if (commandReceiver != null)
		{
			// A null receiver means setup never got as far as creating it.
			unregisterReceiver(commandReceiver);
		}
		recorderX = null;
		recorderY = null;
		recorderZ = null;
	}

	/**
	 * It clears running first, so once it has run, onDestroy does not call it again.
	 */
	public void stopSensing() {
		running = false;
		if (sensorManager != null)
		{
			try
			{
				// Errors while unregistering are ignored, so the rest of the teardown still runs.
				sensorManager.unregisterListener(sensorListener);
			}
			catch (Exception e)
			{
			}
		}
		sensorManager = null;
		sensorListener = null;
		// All three recorders are created together, so recorderX alone is checked to tell whether
		// any exist.
		if (recorderX != null)
		{
			if (recorderX.isRecording())
			{
				recorderX.release();
			}
			if (recorderY.isRecording())
			{
				recorderY.release();
			}
			if (recorderZ.isRecording())
			{
				recorderZ.release();
			}
		}
		// true also removes the ongoing notification before the service stops itself.
		stopForeground(true);
		stopSelf();
	}

	private void createRecorders() {
		recorderX = new DataRecorder();
		recorderY = new DataRecorder();
		recorderZ = new DataRecorder();
	}

	final void startSensors(Intent intent) {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Unregisters a listener left over from an earlier call before a new one replaces it.
		if (sensorListener != null)
		{
			sensorManager.unregisterListener(sensorListener);
		}
		sensorListener = new SensorEventHandler(this);

		// Each axis extra defaults to false. An enabled axis has its recorder configured with its
		// reading id, output folder and the database and broadcast flags, then opened. A disabled
		// axis has its recorder stopped.
		if (intent.getBooleanExtra("io.mellevex.iotool.DataAccelerometerX@StarterSensor", false))
		{
			recorderX.configure("AccelerometerX@StarterSensor", outputDir, setupDb, "T", 0, setupBroadcast, false, this);
			recorderX.open();
		}
		else
		{
			recorderX.stop();
		}

		if (intent.getBooleanExtra("io.mellevex.iotool.DataAccelerometerY@StarterSensor", false))
		{
			recorderY.configure("AccelerometerY@StarterSensor", outputDir, setupDb, "T", 0, setupBroadcast, false, this);
			recorderY.open();
		}
		else
		{
			recorderY.stop();
		}

		if (intent.getBooleanExtra("io.mellevex.iotool.DataAccelerometerZ@StarterSensor", false))
		{
			recorderZ.configure("AccelerometerZ@StarterSensor", outputDir, setupDb, "T", 0, setupBroadcast, false, this);
			recorderZ.open();
		}
		else
		{
			recorderZ.stop();
		}

		/* Listen to the accelerometer only while at least one axis is being recorded */
		if (recorderX.isRecording() || recorderY.isRecording() || recorderZ.isRecording())
		{
			// For example, if only the Y extra is true, Y records and the listener is registered.
			// If all three extras are false, nothing records and no listener is added.
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			    sensorDelay);
		}

	}
}
