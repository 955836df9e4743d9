package io.mellevex.iotool.library.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Scanner callback class for BLE
 */
class BleScanCallback implements BluetoothAdapter.LeScanCallback {

    /**
     * Owner class DeviceList
     **/
    final DeviceList deviceList;

    /**
     * Constructor
     * @param list for holding device list
     */
    BleScanCallback(DeviceList list) {
        this.deviceList = list;
    }

    /**
     * Method for handling BT Scan results
     * @param bluetoothDevice Bluetooth device object added
     * @param i RSSI value
     * @param bytes Byte array content of scan
     */
    @Override
    public void onLeScan(final BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
        // Scan callbacks may arrive off the UI thread, so the adapter update is posted to it. RSSI
        // and scan record are not used.
        deviceList.runOnUiThread(new AddDeviceRunnable(this, bluetoothDevice));
    }
}
