/*
 * Preference click listener that opens the PreferencesActions screen from a weakly held
 * LibraryPreferences activity.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.preference.Preference;

import java.lang.ref.WeakReference;

class OpenActionsListener implements Preference.OnPreferenceClickListener {

    private WeakReference activityRef;

    public OpenActionsListener(LibraryPreferences activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean result = false;

        // get() returns null once the activity is collected, and the click is then reported as
        // unhandled by returning false.
        LibraryPreferences activity = (LibraryPreferences)activityRef.get();
        if (activity != null) {
            Intent i = new Intent(activity.getApplicationContext(), PreferencesActions.class);
            activity.startActivity(i);
            result = true;
        }

        return result;
    }
}
