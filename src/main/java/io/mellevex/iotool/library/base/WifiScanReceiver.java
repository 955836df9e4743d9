package io.mellevex.iotool.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Class for receiving wifi scan results and adding them to WifiNetworkListView class.
 */
class WifiScanReceiver extends BroadcastReceiver {

    /**
     * WeakReference to avoid memory leaks
     */
    private WeakReference ownerRef;

    /**
     * Receiver constructor
     * @param list WifiNetworkListView to which to add scan results
     */
    public WifiScanReceiver(WifiNetworkListView list) {
        ownerRef = new WeakReference(list);
    }

    /**
     * Method for informing that a wifi scan result exists, receiving it and adding
     * it to ListView
     *
     * @param context Context of user interface
     * @param intent intent that was used to inform
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        WifiNetworkListView list = (WifiNetworkListView) ownerRef.get();
        if (list == null) {
            return;
        }

        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // Results are read only while Wi-Fi is enabled, and a null result list adds nothing.
            if (list.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                // Get wifi scan results
                List<ScanResult> results = list.wifiManager.getScanResults();
                if (results != null) {

                    for (ScanResult result : results) {
                        // Only add network if not already listed
                        if (list.resultsAdapter.getPosition(
                                result.SSID + "\n" + result.BSSID.toUpperCase()) == -1) {
                            // BSSIDs are upper-cased so a repeated broadcast matches the existing
                            // row. The same SSID with different BSSIDs gives separate rows.
                            list.resultsAdapter.add(result.SSID + "\n" + result.BSSID.toUpperCase());
                            list.resultsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
