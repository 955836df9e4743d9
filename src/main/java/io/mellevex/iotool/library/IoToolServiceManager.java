/*
 * Foreground service that coordinates the sensor services. onStartCommand runs its setup only once
 * while running is true. It registers ServiceCommandReceiver for command broadcasts and shows an
 * ongoing notification. It also loads the sensor service table, optionally schedules periodic
 * updates, optionally broadcasts a start-services command, and starts ManagerPollTask.
 * startSensorServices turns the slot settings in shared preferences into one started service per
 * distinct sensor, plus sync services. stopManager undoes the receiver and the handler callbacks.
 * The package-private fields (servicesStarted, sessionId, cameraPosition, restartPending) are
 * shared with the helper classes in this package; this class only reads most of them.
 */
package io.mellevex.iotool.library;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import io.mellevex.iotool.library.lookup.SyncServiceUtils;
import io.mellevex.iotool.library.ui.R;

import java.util.ArrayList;
import java.util.List;

public class IoToolServiceManager extends Service {

	boolean restartPending = false;
	private boolean running = false;
	/**
	 * Read by scheduleSessionStart, scheduleUpdate and broadcastServiceState; this class never
	 * sets it.
	 */
	boolean servicesStarted = false;
	
	private int defaultColor;
	/**
	 * Used as the session row id in the LocalSessions query and passed to startSync; -1 until set
	 * by another class.
	 */
	int sessionId = -1;
	
	/**
	 * Passed only to the DeviceAV service; it is null if never set.
	 */
	int[] cameraPosition;

	/**
	 * Delay in milliseconds before ManagerPollTask first runs.
	 */
	long checkInterval = 1000;
	
	/**
	 * Result of listSensorServices, used to find which package hosts a given sensor service.
	 */
	private String[][] sensorTable;
	
	private NotificationManager notificationManager = null;
	private Notification notification;
	private ServiceCommandReceiver serviceReceiver;
	private PendingIntent pendingIntent;
	
	private long updateInterval;
	private Runnable updateRunnable;
	private Handler handler;
	
	Handler delayHandler;
	Runnable delayedRunnable;

    PowerManager.WakeLock wakeLock;

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The guard keeps repeated start commands from registering a second receiver or posting
		// duplicate runnables; START_STICKY is returned either way.
		if(!running) {

			try {
				running = true;
				restartPending = false;
				notificationManager = (NotificationManager) getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				serviceReceiver = new ServiceCommandReceiver(this);
				registerReceiver(serviceReceiver, new IntentFilter(
						"io.mellevex.iotool.ServiceCommand"));
				notification = new NotificationCompat.Builder(this)
						.setContentIntent(pendingIntent)
						.setSmallIcon(R.drawable.status_manager_running)
						.setTicker("Manager running...")
						.setWhen(System.currentTimeMillis())
						.setOngoing(true)
						.setContentTitle("Manager running...")
						.setContentText("Manager running...").build();
				startForeground(ResourceIds.foreground_service_id_manager, notification);

				// The intent is null when the system restarts a sticky service, so defaultColor
				// stays 0 then.
				if (intent != null)
					defaultColor = intent.getIntExtra(
							"io.mellevex.iotool.DefaultColorExtra",
							0);

				sensorTable = IoToolHelper.listSensorServices(this);
				updateRunnable = new ManagerStartupRunnable(this, 1);

				handler = new Handler();

				// The periodic update loop starts only when this extra is present. updateInterval
				// is also the delay scheduleUpdate reuses when it re-posts the runnable.
				if (intent != null) {
					if (intent
							.hasExtra("io.mellevex.iotool.ManagerUpdateIntervalExtra")) {
						updateInterval = intent
								.getLongExtra(
										"io.mellevex.iotool.ManagerUpdateIntervalExtra",
										5000);
						handler.postDelayed(updateRunnable, updateInterval);
					}
				}

                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                // The wake lock is only created here. startSensorServices acquires or releases it,
                // and onDestroy releases it.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "IoTool WakeLock");

				if (intent != null) {
					// The broadcast goes to the receiver registered above, so that registration
					// must come first for this command to be handled.
					if (intent.hasExtra("io.mellevex.iotool.StartSessionExtra")) {
						if (intent.getBooleanExtra(
								"io.mellevex.iotool.StartSessionExtra", false)) {
							Intent broadcastIntent = new Intent(
									"io.mellevex.iotool.ServiceCommand");
							broadcastIntent
									.putExtra(
											"io.mellevex.iotool.ServiceCommandType",
											"io.mellevex.iotool.ManagerCommandStartServices");
							sendBroadcast(broadcastIntent);
						}
					}
				}

				delayHandler = new Handler();
				delayedRunnable = new ManagerPollTask(this);
				delayHandler.postDelayed(delayedRunnable, checkInterval);

			} catch (Exception e) {
				e.printStackTrace();
				stopManager();
				return START_NOT_STICKY;
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// The wake lock is released here so it does not outlive the service.
		super.onDestroy();
        if(wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
		running = false;
	}
	
	/**
	 * Does nothing unless services are running. It asks them to stop, then runs
	 * ManagerDelayedAction 500 ms later rather than at once.
	 */
	final void scheduleSessionStart() {
		if(servicesStarted) {
			IoToolHelper.sendStopServices(this,true);
			Handler serviceStartDelay = new Handler();
			serviceStartDelay.postDelayed(new ManagerDelayedAction(this), 500);
		}
	}

	/**
	 * Restarts sensor services if they are active, then re-posts updateRunnable. This forms a loop
	 * that repeats every updateInterval ms until stopManager clears the handler.
	 */
	final void scheduleUpdate() {
		if(servicesStarted)
			this.startSensorServices();
		if(running)
			handler.postDelayed(updateRunnable, updateInterval);
	}
	
	/**
	 * Posting under the foreground id replaces the text of the existing ongoing notification
	 * instead of adding a new one.
	 */
	final void updateNotification(CharSequence message) {
		notification = new NotificationCompat.Builder(this)
				.setContentIntent(pendingIntent).setSmallIcon(R.drawable.status_manager_running)
				.setTicker(message)
				.setWhen(System.currentTimeMillis()).setOngoing(true)
				.setContentTitle(message).setContentText(message).build();
			notificationManager.notify(ResourceIds.foreground_service_id_manager, notification);
	}
	
	final void broadcastServiceState() {
		Intent i = new Intent("io.mellevex.iotool.ManagerServiceState");
		i.putExtra("io.mellevex.iotool.ManagerServiceStateStartServices",servicesStarted);
		sendBroadcast(i);
	}
	
	/**
	 * Clearing running first stops scheduleUpdate from re-posting. Removing callbacks and the
	 * receiver before stopSelf keeps queued work from running during shutdown.
	 */
	public void stopManager() {
		running = false;
		try {
		if(delayHandler != null)
			delayHandler.removeCallbacks(delayedRunnable);
		delayedRunnable = null;
		} catch(Exception ex) {}
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
		if(serviceReceiver != null)
			unregisterReceiver(serviceReceiver);
		stopForeground(true);
		stopSelf();
	}
	
	/**
	 * Builds the set of sensors used by slots of type "Reading" and starts one service per sensor
	 * with the data flags for those slots. It also starts the selected sync service and manages
	 * the wake lock.
	 */
	final void startSensorServices() {
		
		String dataDirName = IoToolHelper.getDataDirName(this);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The slot count is stored as a string; a non-numeric value throws NumberFormatException
        // here.
        int buttonCount = Integer.parseInt(prefs.getString(getString(ResourceIds.preference_key_buttoncount), getString(ResourceIds.preference_default_buttoncount)));
        String[] buttonIds = new String[buttonCount];
        String[] buttonTypes = new String[buttonCount];

        // Slots never configured default to "XXXDEF" and "Empty", so the loop below skips them.
        for(int btnInitIdx = 0; btnInitIdx < buttonCount; btnInitIdx++) {						//	Initialize buttons
            buttonIds[btnInitIdx] = prefs.getString(getString(ResourceIds.preference_key_btn) + btnInitIdx, "XXXDEF");			//	    Load property for button
            buttonTypes[btnInitIdx] = prefs.getString(getString(ResourceIds.preference_key_btn_type) + btnInitIdx, "Empty");
        }

		Boolean sendData = prefs.getBoolean(getString(ResourceIds.preference_key_sync_senddata), getResources().getBoolean(BooleanResources.preference_default_sync_senddata));
		Boolean useSync = prefs.getBoolean(getString(ResourceIds.preference_key_sync_usesync), getResources().getBoolean(BooleanResources.preference_default_sync_usesync));
		Boolean logDb = prefs.getBoolean(getString(ResourceIds.preference_key_logdb), getResources().getBoolean(BooleanResources.preference_default_logdb));

        // These two resources are looked up by name in the app package rather than through
        // resource constants.
        Boolean allowTracking = prefs.getBoolean(getString(getResources().getIdentifier("preference_key_allowtracking", "string", getPackageName())),
                getResources().getBoolean(getResources().getIdentifier("preference_default_allowtracking", "bool", getPackageName())));

		String syncService = prefs.getString(getString(ResourceIds.preference_key_sync_selected_service_name), getString(ResourceIds.preference_default_sync_service_name));
		String syncServicePackage = prefs.getString(getString(ResourceIds.preference_key_sync_selected_service_packagename), getString(ResourceIds.preference_default_sync_service_packagename));

		// A non-empty provider name means a sync provider exists. Its JSON service class is
		// derived by name, so service "IoToolSyncService" in package p becomes
		// "p.IoToolSyncJSONService".
		String syncProviderName = SyncServiceUtils.getProviderName(this, syncService, syncServicePackage);
		if(syncProviderName.length() > 0) {
			Intent intent = new Intent();
			intent.setClassName(syncServicePackage, syncServicePackage + "." + syncService.replace("IoToolSyncService", "IoToolSyncJSONService"));
			intent.putExtra("io.mellevex.iotool.FileDirExtra", IoToolHelper.getDataDirName(this));
			intent.putExtra("io.mellevex.iotool.AllowAnalytics", allowTracking);
			startService(intent);
		}

		// With sync on but sending off, only startSync runs; no sensor services are started in
		// that case.
		if(!sendData && useSync) {
			IoToolHelper.startSync(this, IoToolHelper.getReadingButtons(this), sendData, false, 0, 0, 0);
		} else {
			List<String> sensorTables = new ArrayList<>();
			for (int i = 0; i < buttonIds.length; i++) {
				if (buttonIds[i].compareTo("XXXDEF") != 0
						&& buttonTypes[i].compareTo("Reading") == 0) {
					// The sensor name is the part after the first "@", so "Temp@Device" gives
					// "Device". An id without "@" is used whole, because indexOf returns -1.
					// Duplicates are dropped so each sensor service starts once.
					String sId = buttonIds[i].substring(buttonIds[i].indexOf("@") + 1);
					if (!sensorTables.contains(sId)) {
						sensorTables.add(sId);
					}
				}
			}

			for (int inst = 0; inst < sensorTables.size(); inst++) {

				Intent intentPref = new Intent();
				String sensorPkg = IoToolHelper.lookupPackage(this, sensorTables.get(inst), sensorTable);
				intentPref.setClassName(sensorPkg, sensorPkg + "." + IoToolHelper.getServiceName(sensorTables.get(inst)));
				intentPref.putExtra("io.mellevex.iotool.UseServicePreferencesExtra", true);
				intentPref.putExtra("io.mellevex.iotool.ServiceSetupDB", logDb);
				intentPref.putExtra("io.mellevex.iotool.FileDirExtra", dataDirName);		// Store data directory to extra
				
				intentPref.putExtra("io.mellevex.iotool.ServiceSetupBroadcast", true);	// Advice the service to broadcast it's status
				
				intentPref.putExtra("CalculateVirtualIntervalExtra", Integer.parseInt(prefs.getString(getString(ResourceIds.preference_key_calculate_vitrual_interval), getString(ResourceIds.preference_default_calculate_vitrual_interval)))); //Virtual Interval
				
				intentPref.putExtra("io.mellevex.iotool.AllowAnalytics", allowTracking);

				if(sensorTables.get(inst).compareTo("DeviceAV") == 0){
					intentPref.putExtra("CameraPosition", this.cameraPosition);
				}
				
				// Each "Reading" slot whose id ends with this sensor name adds an extra
				// "io.mellevex.iotool.Data" + id set to true.
				for(int j = 0; j < buttonIds.length; j++) {
					if(buttonIds[j].endsWith(sensorTables.get(inst)) && buttonTypes[j].compareTo("Reading") == 0) {
						intentPref.putExtra("io.mellevex.iotool.Data" + buttonIds[j], true);
					}
				}

				// If getDefaultAdapter returns null, the exception is caught and btEnabled stays
				// false.
				boolean btEnabled = false;
				try {
					btEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
				} catch(Exception ignored) {}

				// With Bluetooth off, a sensor may still start if its properties report
				// bluetoothmode "None". Otherwise a toast is shown for each such sensor and its
				// service is not started.
				if(!btEnabled) {
					Cursor cursor = IoToolHelper.queryProperties(this, sensorTables.get(inst), sensorTable);
					if (cursor != null && cursor.moveToFirst()) {
						if (cursor.getColumnIndex("bluetoothmode") > -1) {
							btEnabled = !cursor.isNull(cursor.getColumnIndex("bluetoothmode")) &&
									cursor.getString(cursor.getColumnIndex("bluetoothmode")).compareTo("None") == 0;
						}
					}
					if (cursor != null) cursor.close();
				}

				if(btEnabled)
					startService(intentPref);
				else
					showBluetoothUnavailable();
			}

            // The wake lock is taken only when a built-in device sensor is in the set and the
            // preference allows it. When no such sensor is present, it is released.
            if(sensorTables.contains("Device") || sensorTables.contains("DeviceAV") || sensorTables.contains("DeviceLocation") || sensorTables.contains("DevicePhone")) {
                if(prefs.getBoolean(getString(ResourceIds.preference_key_usewakelock), getResources().getBoolean(BooleanResources.preference_default_usewakelock)) && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            } else {
                if(wakeLock.isHeld()) wakeLock.release();
            }
			
			// The session start time comes from the LocalSessions database. If no row matches
			// sessionId, the current time is used.
			if(sendData && useSync) {
				// determine startTime of session
			    long startTime = System.currentTimeMillis();
			    SQLiteDatabase db = SQLiteDatabase.openDatabase(IoToolHelper.getDataDir(this)
                        .toString() + "/System/LocalSessions.sqlite", null, SQLiteDatabase.OPEN_READONLY);
                Cursor sessions = db.rawQuery("SELECT " + "session_start" + " FROM " + "local_sessions"
                                + " WHERE id=" + this.sessionId + ";"
						, null);
                if (sessions.moveToFirst()) {
                    startTime = sessions.getLong(sessions.getColumnIndex("session_start"));
                }
                sessions.close();
                db.close();

                // Start sync
			    IoToolHelper.startSync(this, IoToolHelper.getReadingButtons(this), sendData, true, sessionId, startTime, 0);
			}
			
		}
	}

	private void showBluetoothUnavailable() {
		// Tells the user that Bluetooth is unavailable
		final String message = getResources().getString(ResourceIds.toasts_bt_unavailable_enable_in_settings);

		Toast toast = Toast.makeText(this, message , Toast.LENGTH_LONG);
		toast.show();
	}
}
