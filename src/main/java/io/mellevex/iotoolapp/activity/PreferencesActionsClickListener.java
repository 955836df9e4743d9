/*
 * Opens the actions preferences screen when its preference is clicked, starting it from a weakly
 * held preferences activity so this listener never keeps that activity alive.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.preference.Preference;

import io.mellevex.iotool.library.PreferencesActions;

import java.lang.ref.WeakReference;

class PreferencesActionsClickListener implements Preference.OnPreferenceClickListener {

    private WeakReference preferencesRef;

    public PreferencesActionsClickListener(Preferences preferences) {
        preferencesRef = new WeakReference(preferences);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Preferences preferences = (Preferences) preferencesRef.get();
        // Without a live activity, nothing starts and false marks the click as not handled.
        if (preferences != null) {
            preferences.startActivity(new Intent(preferences.getApplicationContext(), PreferencesActions.class));
            return true;
        }
        return false;
    }
}
