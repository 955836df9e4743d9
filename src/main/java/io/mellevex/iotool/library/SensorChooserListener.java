/*
 * Preference click listener that starts ButtonChooser for a result, passing the dashboard slot
 * position and sensor ID as extras. The result is delivered to the dashboard's onActivityResult
 * with request code 19001.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.preference.Preference;

import java.lang.ref.WeakReference;

class SensorChooserListener implements Preference.OnPreferenceClickListener {

    /**
     * The -1 default is always overwritten by the constructor.
     */
    private int position = -1;
    private String sensorId;
    private WeakReference dashboardRef;

    public SensorChooserListener(PreferencesDashboard dashboard, int position, String sensorId) {
        this.position = position;
        this.sensorId = sensorId;

        dashboardRef = new WeakReference(dashboard);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // If the dashboard has been collected, nothing is started.
        PreferencesDashboard dashboard = (PreferencesDashboard)dashboardRef.get();
        if (dashboard != null) {
            Intent i = new Intent(dashboard.getApplicationContext(), ButtonChooser.class);
            i.putExtra("io.mellevex.iotool.SensorChooserPositionExtra", position);
            i.putExtra("io.mellevex.iotool.SensorChooserIDExtra", this.sensorId);
            dashboard.startActivityForResult(i, 19001);
        }
        // False is returned whether or not the chooser was started.
        return false;
    }
}
