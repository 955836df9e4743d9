package io.mellevex.iotool.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Class for adding list of available sensors into WifiDeviceList class.
 */
class WifiDeviceListView extends WifiNetworkListView {

    /**
     * Owner class WifiDeviceList
     **/
    final WifiDeviceList owner;

    /**
     * ListView constructor
     * @param list WifiDeviceList that contains ListView
     * @param context Context of user interface
     */
    WifiDeviceListView(WifiDeviceList list, Context context) {
        // super(context) already registers the receiver and starts the scan. owner is read only
        // when a network is selected.
        super(context);
        owner = list;
    }

    /**
     * Method for notifying that network is selected
     *
     * @param ssid SSID of the selected network
     * @param bssid BSSID of the selected network
     */
    public void onNetworkSelected(String ssid, String bssid) {
        Intent connectIntent = new Intent();
        // The BSSID is returned under the same "device_address" key that DeviceList uses.
        connectIntent.putExtra(WifiDeviceList.deviceAddressKey, bssid);
        connectIntent.putExtra("SENSOR_CATEGORY_TYPE", owner.sensorCategoryType);
        //start connect process directly
        owner.setResult(Activity.RESULT_OK, connectIntent);
        owner.finish();
    }
}
