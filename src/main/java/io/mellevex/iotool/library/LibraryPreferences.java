/*
 * Top-level settings screen. It loads its preference XML, finds five sub-screens and wires a click
 * listener to each one to open its own page. A FitbitTickReceiver listens for service command
 * broadcasts while the activity exists, and any running services are stopped when the window
 * attaches.
 */
package io.mellevex.iotool.library;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import io.mellevex.iotool.library.base.PreferenceToolbarActivity;

public class LibraryPreferences extends PreferenceToolbarActivity {

    @SuppressWarnings("deprecation")
	private PreferenceScreen sensorScreen, actionScreen, dashboardScreen, syncScreen, exportScreen;
	private String[][] sensorTable;
	private FitbitTickReceiver receiver;

	// XML nodes
	private PreferenceManager preferenceManager;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle(getString(ResourceIds.title_settings));
		// The XML must be loaded before findPreferenceScreens; otherwise the lookups return null
		// and the listener calls below throw.
		addPreferencesFromResource(PreferenceIds.librarypreferences);

        preferenceManager = getPreferenceManager();
        
        findPreferenceScreens();

		sensorTable = IoToolHelper.listSensorServices(this);
		
		receiver = new FitbitTickReceiver(this, this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, new IntentFilter("io.mellevex.iotool.ServiceCommand"));

        sensorScreen.setOnPreferenceClickListener(new OpenSensorsListener(this));
        actionScreen.setOnPreferenceClickListener(new OpenActionsListener(this));
        dashboardScreen.setOnPreferenceClickListener(new OpenDashboardListener(this));
        syncScreen.setOnPreferenceClickListener(new OpenSyncListener(this));
		exportScreen.setOnPreferenceClickListener(new OpenExportListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

        // Services are stopped every time this window attaches, so they are not running while
        // settings are shown.
        IoToolHelper.stopServices(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// The null check covers an onCreate that failed before the receiver was created.
		if(receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@SuppressWarnings("deprecation")
	private void findPreferenceScreens() {
		sensorScreen = (PreferenceScreen) preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_sensor_settings));
        actionScreen = (PreferenceScreen) preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_action_settings));
        dashboardScreen = (PreferenceScreen) preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_dashboard_settings));
        syncScreen = (PreferenceScreen) preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_sync));
        exportScreen = (PreferenceScreen) preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_export));
	}
}
