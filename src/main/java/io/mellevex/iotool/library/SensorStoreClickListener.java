/*
 * Opens a fixed web page with an ACTION_VIEW intent when the install-sensor entry is clicked. It
 * returns false.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class SensorStoreClickListener implements Preference.OnPreferenceClickListener
{
    final PreferencesSensors sensors;
    SensorStoreClickListener(PreferencesSensors parent)
    {
        sensors = parent;
    }
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/extensions/sensors"));
        sensors.startActivity(intent);
        return false;
    }
}
