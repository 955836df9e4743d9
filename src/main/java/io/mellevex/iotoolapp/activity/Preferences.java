/*
 * Settings screen built from an XML preference hierarchy. onCreate sets the toolbar title and
 * inflates the hierarchy. initPreferences then looks up each preference by its string-resource
 * key, and onCreate attaches a click listener to each checkbox and sub-screen, passing this
 * activity to each listener. The run-in-background checkbox is enabled only while autostart is
 * checked. onResume applies this rule, and setRunInBackgroundEnabled is package-private so other
 * classes in the package can call it.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import io.mellevex.iotool.library.base.PreferenceToolbarActivity;
import io.mellevex.iotoolapp.R;

public class Preferences extends PreferenceToolbarActivity {
    private PreferenceCategory settingsCategory;
    CheckBoxPreference autostartPreference;
    private CheckBoxPreference runInBackgroundPreference;
    CheckBoxPreference dataCollectionPreference;
    CheckBoxPreference trackingPreference;
    private PreferenceScreen sensorSettingsScreen;
    private PreferenceScreen actionSettingsScreen;
    private PreferenceScreen syncScreen;
    private PreferenceScreen exportScreen;
    private PreferenceScreen dashboardSettingsScreen;

    private PreferenceManager preferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.title_settings));

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // This call must come before initPreferences, because findPreference only finds entries of
        // a hierarchy that has already been added.
        addPreferencesFromResource(R.xml.preferences);
        preferenceManager = getPreferenceManager();
        initPreferences();

        // These calls rely on initPreferences having filled every field; a key missing from the
        // XML makes findPreference return null, and the call on that field fails here.
        autostartPreference.setOnPreferenceClickListener(new AutostartToggleListener(Preferences.this));

        dataCollectionPreference.setOnPreferenceClickListener(new AlarmToggleListener(Preferences.this));

        trackingPreference.setOnPreferenceClickListener(new AnalyticsPreferenceListener(Preferences.this));

        sensorSettingsScreen.setOnPreferenceClickListener(new PreferencesSensorsClickListener(Preferences.this));

        actionSettingsScreen.setOnPreferenceClickListener(new PreferencesActionsClickListener(Preferences.this));

        dashboardSettingsScreen.setOnPreferenceClickListener(new PreferencesDashboardClickListener(Preferences.this));

        syncScreen.setOnPreferenceClickListener(new PreferencesSyncClickListener(Preferences.this));

        exportScreen.setOnPreferenceClickListener(new PreferencesExportClickListener(Preferences.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is re-applied on every resume, so the dependent checkbox matches the stored
        // autostart state even after returning from another screen.
        setRunInBackgroundEnabled(autostartPreference.isChecked());
    }

    /**
     * Init all the preferences.
     */
    private void initPreferences() {
        // Each lookup is cast to the type its key is expected to have; a different element type in
        // the XML would throw ClassCastException here.
        settingsCategory = (PreferenceCategory) preferenceManager
                .findPreference(getString(R.string.preference_key_category_settings));
        autostartPreference = (CheckBoxPreference) preferenceManager
                .findPreference(getString(R.string.preference_key_autostart));
        runInBackgroundPreference = (CheckBoxPreference) preferenceManager
                .findPreference(getString(R.string.preference_key_autostart_run_in_background));
        dataCollectionPreference = (CheckBoxPreference) preferenceManager
                .findPreference(getString(R.string.preference_key_run_data_collection_all_the_time));
        trackingPreference = (CheckBoxPreference) preferenceManager
                .findPreference(getString(R.string.preference_key_allowtracking));
        sensorSettingsScreen = (PreferenceScreen) preferenceManager
                .findPreference(getString(R.string.preference_key_screen_sensor_settings));
        actionSettingsScreen = (PreferenceScreen) preferenceManager
                .findPreference(getString(R.string.preference_key_screen_action_settings));
        dashboardSettingsScreen = (PreferenceScreen) preferenceManager
                .findPreference(getString(R.string.preference_key_screen_dashboard_settings));
        syncScreen = (PreferenceScreen) preferenceManager
                .findPreference(getString(R.string.preference_key_screen_sync));
        exportScreen = (PreferenceScreen) preferenceManager
                .findPreference(getString(R.string.preference_key_screen_export));
    }

    /**
     * Enable/disable run in background option.
     * @param enabled Enabled state.
     */
    void setRunInBackgroundEnabled(boolean enabled) {
        // A disabled preference keeps its stored value but can't be toggled by the user.
        runInBackgroundPreference.setEnabled(enabled);
    }
}
