/*
 * Keeps the background-running setting in step with the autostart checkbox on each click. It holds
 * the preferences screen only weakly, so the screen is never kept alive by the listener.
 */
package io.mellevex.iotoolapp.activity;

import android.preference.Preference;

import java.lang.ref.WeakReference;

class AutostartToggleListener implements Preference.OnPreferenceClickListener {
    /**
     * Raw WeakReference, so get() returns Object and needs the cast in onPreferenceClick.
     */
    private WeakReference preferencesRef;

    public AutostartToggleListener(Preferences preferences) {
        preferencesRef = new WeakReference(preferences);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The referent may already have been collected, which is why the null check follows.
        Preferences preferences = (Preferences) preferencesRef.get();
        if (preferences != null) {
            // Background running follows the autostart checkbox; returns false when the screen is
            // already gone.
            preferences.setRunInBackgroundEnabled(preferences.autostartPreference.isChecked());
            return true;
        }
        return false;
    }
}
