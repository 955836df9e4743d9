package io.mellevex.iotool.library.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Class for listening device list clicks.
 */
class DeviceClickListener implements AdapterView.OnItemClickListener {

    /**
     * WeakReference to avoid memory leaks
     **/
    private WeakReference ownerRef;

    /**
     * Listener constructor
     * @param list DeviceList class that contains listener
     */
    public DeviceClickListener(DeviceList list) {
        ownerRef = new WeakReference(list);
    }

    /**
     * Method that notifies when view item has been clicked
     *
     * @param av parent AdapterView
     * @param view The view of item
     * @param position Position of item
     * @param id The row id of the item that was clicked
     */
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        // If the activity has been collected, the click is ignored.
        DeviceList list = (DeviceList) ownerRef.get();
        if (list != null) {
            // Cancel discovery because it's costly and we're about to connect
            if (list.bleMode && list.leScanCallback != null) {
                // In BLE mode without a callback, classic discovery is cancelled instead.
                list.bluetoothAdapter.stopLeScan(list.leScanCallback);
            } else {
                list.bluetoothAdapter.cancelDiscovery();
            }

            String info = ((TextView) view).getText().toString();
            // Row text is "name\naddress", and the address is 17 characters, for example
            // "00:11:22:33:44:55".
            String address = info.substring(info.length() - 17);

            Intent connectIntent = new Intent();
            connectIntent.putExtra(DeviceList.deviceAddressKey, address);
            connectIntent.putExtra("SENSOR_CATEGORY_TYPE", list.sensorCategoryType);
            //start connect process directly
            list.setResult(Activity.RESULT_OK, connectIntent);
            list.finish();
        }
    }
}
