package io.mellevex.iotool.library.base;

import android.bluetooth.BluetoothDevice;

/**
 * Runnable for adding devices visible to Bluetooth scans
 */
class AddDeviceRunnable implements Runnable {

    /** Owner class for the runnable */
    final BleScanCallback scanCallback;

    /** Bluetooth Device for the runnable */
    final BluetoothDevice device;

    /**
     * Constructor
     * @param scanCallback Callback object for the runnable to be added to
     * @param device Device to be added
     */
    AddDeviceRunnable(BleScanCallback scanCallback, BluetoothDevice device) {
        this.scanCallback = scanCallback;
        this.device = device;
    }

    /**
     * Method for adding devices visible for Bluetooth scans
     */
    @Override
    public void run() {
        // A null name is shown as "Unknown", so such devices still pass isAllowedName when the
        // prefix is empty or matches "Unknown".
        String name;
        if (device.getName() != null) {
            name = device.getName();
        } else {
            name = "Unknown";
        }
        // Only allowed devices
        if (scanCallback.deviceList.newDevicesAdapter.getPosition(name + "\n" + device.getAddress()) == -1 &&
                scanCallback.deviceList.isAllowedName(name)) {
            // The duplicate check uses the whole "name\naddress" row, so a device reported again
            // is added only once.
            scanCallback.deviceList.newDevicesAdapter.add(name + "\n" + device.getAddress());
        }
    }
}
