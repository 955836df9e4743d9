/*
 * Holds one profile's sensor ids and, when clicked, passes them to
 * PreferencesDashboard.applyProfile if the dashboard still exists. It always returns false.
 */
package io.mellevex.iotool.library;

import android.preference.Preference;

import java.lang.ref.WeakReference;

class ProfileClickListener implements Preference.OnPreferenceClickListener {
    private String[] profileSensors;
    private WeakReference dashboardRef;

    public ProfileClickListener(PreferencesDashboard dashboard,String[] sensors)
    {
        profileSensors = sensors;
        dashboardRef = new WeakReference(dashboard);
    }
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        PreferencesDashboard dashboard = (PreferencesDashboard)dashboardRef.get();
        if(dashboard != null)
            dashboard.applyProfile(profileSensors);
        return false;
    }

}
