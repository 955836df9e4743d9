/*
 * Opens the dashboard preferences screen when its preference is clicked, starting it from a weakly
 * held preferences activity so this listener never keeps that activity alive.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.preference.Preference;

import io.mellevex.iotool.library.PreferencesDashboard;

import java.lang.ref.WeakReference;

class PreferencesDashboardClickListener implements Preference.OnPreferenceClickListener {
    private WeakReference preferencesRef;

    public PreferencesDashboardClickListener(Preferences preferences) {
        preferencesRef = new WeakReference(preferences);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Preferences preferences = (Preferences) preferencesRef.get();

        // If the activity has been collected, nothing starts and false marks the click as not
        // handled.
        if (preferences != null) {
            preferences.startActivity(new Intent(preferences.getApplicationContext(), PreferencesDashboard.class));
            return true;
        }
        return false;
    }
}
