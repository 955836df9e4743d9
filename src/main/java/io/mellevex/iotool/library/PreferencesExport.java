/*
 * Shows the export settings screen loaded from its resource. It removes the compressed-export
 * checkbox from the export category so it is not listed. IoToolHelper.stopServices is called
 * whenever the window is attached.
 */
package io.mellevex.iotool.library;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import io.mellevex.iotool.library.base.PreferenceToolbarActivity;

public class PreferencesExport extends PreferenceToolbarActivity
{
    private PreferenceManager preferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(ResourceIds.pref_str_screen_export));
        addPreferencesFromResource(PreferenceIds.preferences_export);
        preferenceManager = getPreferenceManager();
        PreferenceCategory exportCategory = (PreferenceCategory)preferenceManager.findPreference(getString(ResourceIds.preference_key_category_export_settings));
        // The checkbox is removed after addPreferencesFromResource, since it must already be in
        // the loaded hierarchy to be found.
        exportCategory.removePreference((CheckBoxPreference)preferenceManager.findPreference(getString(ResourceIds.preference_key_export_compressed)));
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IoToolHelper.stopServices(this);
    }
}
