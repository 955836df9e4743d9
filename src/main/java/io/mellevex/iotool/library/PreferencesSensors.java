/*
 * Shows the sensor settings screen. The install entry opens a web page through
 * SensorStoreClickListener, and the pair entry opens Bluetooth settings. One entry per sensor
 * service is added later by FetchSensorsTask, which calls addSensorScreens on the UI thread behind
 * a progress dialog. Each sensor entry opens that sensor's own preferences activity through
 * SensorPreferencesClickListener.
 */
package io.mellevex.iotool.library;

import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import io.mellevex.iotool.library.base.PreferenceToolbarActivity;

/**
 * Contains settings for Sensor Library.
 *
 */
public class PreferencesSensors extends PreferenceToolbarActivity
{
    private PreferenceManager preferenceManager;
    private PreferenceScreen pairSensorScreen;
    /**
     * Filled by addSensorScreens. SensorPreferencesClickListener reads it to find a sensor's
     * package.
     */
    String[][] sensorInfos;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(ResourceIds.pref_str_screen_sensor_settings));
        addPreferencesFromResource(PreferenceIds.preferences_sensors);
        preferenceManager = getPreferenceManager();
        // This must run before the listener is set on pairSensorScreen below.
        findPairSensorScreen();

        PreferenceScreen installScreen =(PreferenceScreen)preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_install_sensor));
        installScreen.setOnPreferenceClickListener(new SensorStoreClickListener(this));
        (new FetchSensorsTask(this, this)).execute();

        pairSensorScreen.setOnPreferenceClickListener(new BluetoothSettingsClickListener(this));
    }
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IoToolHelper.stopServices(this);
    }
    private void findPairSensorScreen()
    {
        pairSensorScreen = (PreferenceScreen)preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_pair_sensor));
    }
    /**
     * Each row's first column is the sensor id used for the title, the developer and the click
     * listener.
     */
    final void addSensorScreens()
    {
        PreferenceScreen screen;
        sensorInfos = IoToolHelper.listSensorServices(this);
        for(int i=0; i< sensorInfos.length ; i++)
        {
            screen = this.getPreferenceManager().createPreferenceScreen(this);
            screen.setTitle(IoToolHelper.getPropertyName(this, sensorInfos[i][0], sensorInfos));
            // The summary is "(", developed_by, ": ", the developer name and ")", followed by a
            // line break and the sensor_settings text.
            screen.setSummary(
                "("
                    + getString(ResourceIds.developed_by)
                    + ": "
                    + IoToolHelper.getDeveloper(this, sensorInfos[i][0], sensorInfos)
                    + ")"
                    +"\n"
                    +getString(ResourceIds.sensor_settings)
            );
            screen.setOnPreferenceClickListener(
                    new SensorPreferencesClickListener(this, sensorInfos[i][0]));
            ((PreferenceCategory)preferenceManager.
                findPreference(getString(ResourceIds.preference_key_category_sensor_settings_external)))
                .addPreference(screen);
        }
    }
}
