package io.mellevex.iotool.library.base;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import io.mellevex.iotool.library.ResourceIds;

/**
 * Class for listening of clicks at scan button.
 */
class ScanButtonListener implements View.OnClickListener  {

    /**
     * WeakReference to avoid memory leaks
     **/
    private WeakReference ownerRef;

    /**
     * Listener constructor
     * @param list DeviceList class that contains listener
     */
    public ScanButtonListener(DeviceList list) {
        ownerRef = new WeakReference(list);
    }

    /**
     * Method that notifies when view item has been clicked
     *
     * @param view The view of item
     */
    public void onClick(View view) {
        DeviceList list = (DeviceList) ownerRef.get();
        if (list != null) {
            boolean locationEnabled;
            // The location check applies only from Android 6.0 and only in BLE mode. Everywhere
            // else scanning starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && list.bleMode) {
                int locationMode = 0;

                // If the setting is missing, locationMode stays 0, the value of LOCATION_MODE_OFF,
                // so location counts as off.
                try {
                    locationMode = Settings.Secure.getInt(
                            list.getContentResolver(), Settings.Secure.LOCATION_MODE);

                } catch (Settings.SettingNotFoundException e) {
                    // Nothing
                }

                locationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } else {
                locationEnabled = true;
            }
            if (locationEnabled) {
                list.startScan();
                view.setVisibility(View.GONE); // Button can only be pushed once
            } else {
                // The button stays visible here, so the user can press it again after enabling
                // location.
                CharSequence text = list.getString(ResourceIds.location_enabled_explanation);
                int duration = Toast.LENGTH_LONG;

                Toast toast = Toast.makeText(list, text, duration);
                toast.show();
            }
        }
    }
}
