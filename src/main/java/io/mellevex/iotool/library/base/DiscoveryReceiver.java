package io.mellevex.iotool.library.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import io.mellevex.iotool.library.ResourceIds;

/**
 * BroadcastReceiver for handling ACTION_FOUND and ACTION_DISCOVERY_FINISHED
 * intents.
 */
class DiscoveryReceiver extends BroadcastReceiver {

    /**
     * WeakReference to avoid memory leaks
     **/
    private WeakReference ownerRef;

    /**
     * Receiver constructor
     * @param list DeviceList that contains receiver
     */
    public DiscoveryReceiver(DeviceList list) {
        ownerRef = new WeakReference(list);
    }

    /**
     * Method for informing that a device has been found, receiving
     * it and adding it to DeviceList ListView
     *
     * @param context Context of user interface
     * @param intent intent that was used to inform
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Handles both registered actions. If the activity is gone, the broadcast is ignored.
        DeviceList list = (DeviceList) ownerRef.get();
        if (list != null) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If it's already paired, skip it, because it's been listed already
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // Add to ArrayAdapter
                    // If adapter doesn't already contain this pair
                    if (list.newDevicesAdapter.getPosition(device.getName() + "\n" + device.getAddress()) == -1
                            && list.isAllowedName(device.getName())) {
                        // The duplicate check and the prefix filter use the raw name. A null name
                        // fails isAllowedName, so unnamed devices are never listed here, unlike
                        // the BLE path, which shows them as "Unknown".
                        list.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                    }
                }
            // When discovery is finished, change the Activity title
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Hides the progress indicator and replaces the "scanning" title set in startScan.
                list.setProgressBarIndeterminateVisibility(false);
                list.setTitle(ResourceIds.select_device);
                if (list.newDevicesAdapter.getCount() == 0) {
                    // nothing
                }
            }
        }
    }
}
