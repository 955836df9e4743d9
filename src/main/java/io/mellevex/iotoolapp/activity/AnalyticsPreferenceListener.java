/*
 * Sends an analytics event recording whether the user enabled or disabled tracking when a
 * preference is clicked, reading the tracking checkbox from a weakly held preferences screen.
 */
package io.mellevex.iotoolapp.activity;

import android.preference.Preference;

import io.mellevex.iotoolapp.analytics.IoToolApplication;

import java.lang.ref.WeakReference;

class AnalyticsPreferenceListener implements Preference.OnPreferenceClickListener {
    private WeakReference preferencesRef;

    public AnalyticsPreferenceListener(Preferences preferences) {
        preferencesRef = new WeakReference(preferences);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Preferences preferences = (Preferences) preferencesRef.get();
        // If the screen has been collected, no event is sent and false tells the framework the
        // click was not handled.
        if (preferences != null) {
            if (preferences.trackingPreference.isChecked()) {
                IoToolApplication.getInstance().trackEvent("User events", "ChangePreferences", "Enable tracking");
            } else {
                IoToolApplication.getInstance().trackEvent("User events", "ChangePreferences", "Disable tracking");
            }
            return true;
        }
        return false;
    }
}
