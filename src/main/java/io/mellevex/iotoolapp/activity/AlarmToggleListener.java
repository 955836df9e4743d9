/*
 * Schedules or cancels the recurring alarm when a preference is clicked, choosing by whether the
 * data-collection checkbox is now checked. The preferences screen is held only weakly, so this
 * listener never keeps it alive.
 */
package io.mellevex.iotoolapp.activity;

import android.preference.Preference;

import io.mellevex.iotoolapp.receiver.AlarmReceiver;

import java.lang.ref.WeakReference;

class AlarmToggleListener implements Preference.OnPreferenceClickListener {
    private WeakReference preferencesRef;

    public AlarmToggleListener(Preferences preferences) {
        preferencesRef = new WeakReference(preferences);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The screen may already have been collected; false then reports the click as not handled.
        Preferences preferences = (Preferences) preferencesRef.get();
        if (preferences != null) {
            if (preferences.dataCollectionPreference.isChecked()) {
                AlarmReceiver.scheduleAlarm(preferences.getApplicationContext());
            } else {
                AlarmReceiver.cancelAlarm(preferences.getApplicationContext());
            }
            return true;
        }
        return false;
    }
}
