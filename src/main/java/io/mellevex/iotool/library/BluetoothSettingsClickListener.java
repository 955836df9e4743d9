/*
 * Opens the system Bluetooth settings screen when the pair-sensor entry is clicked. It holds the
 * PreferencesSensors activity only through a weak reference, so the listener does not keep the
 * activity reachable.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.preference.Preference;

import java.lang.ref.WeakReference;

class BluetoothSettingsClickListener implements Preference.OnPreferenceClickListener
{
    private WeakReference sensorsRef;

    public BluetoothSettingsClickListener(PreferencesSensors sensors)
    {
        sensorsRef = new WeakReference(sensors);
    }
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        boolean retVal = false;
        // If the activity has already been collected, nothing is launched and false is returned;
        // true is returned only when the settings intent was started.
        PreferencesSensors sensors = (PreferencesSensors)sensorsRef.get();
        if(sensors != null)
        {
            Intent intent = new Intent();
            intent.setAction("android.settings.BLUETOOTH_SETTINGS");
            sensors.startActivity(intent);
            retVal = true;
        }
        return retVal;
    }
}
