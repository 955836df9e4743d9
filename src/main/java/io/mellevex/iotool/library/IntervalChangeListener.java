/*
 * Validates the calculate-virtual-interval value before the preference stores it. It accepts only
 * whole numbers from 1 to 60 and shows the limit toast for anything else. If the dashboard has
 * been collected, it rejects the value.
 */
package io.mellevex.iotool.library;

import android.preference.Preference;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class IntervalChangeListener implements Preference.OnPreferenceChangeListener
{
    private WeakReference dashboardRef;

    public IntervalChangeListener(PreferencesDashboard dashboard)
    {
        dashboardRef = new WeakReference(dashboard);
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object o)
    {
        int interval=1;
        PreferencesDashboard dashboard = (PreferencesDashboard)dashboardRef.get();
        if(dashboard == null)
            return false;
        try{
            interval=Integer.parseInt(o.toString());
        }catch (Exception ex)
        {
            Toast toast= Toast.makeText(dashboard.getApplicationContext(), dashboard.getString(ResourceIds.calculate_virtual_interval_limit), Toast.LENGTH_SHORT );
            toast.show();
            return false;
        }
        // Example: "0", "61" and "abc" are all rejected with the same toast, while "60" is
        // accepted.
        if ( interval < 1 || interval > 60)
        {
            Toast toast= Toast.makeText(dashboard.getApplicationContext(), dashboard.getString(ResourceIds.calculate_virtual_interval_limit), Toast.LENGTH_SHORT );
            toast.show();
            return false;
        }
        // Returning true lets the EditTextPreference keep the new text.
        return true;
    }
}
