package io.mellevex.iotool.library.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Class for showing list of available wifi networks.
 */
public abstract class WifiNetworkListView extends ListView {

    WifiManager wifiManager;

    ArrayAdapter resultsAdapter;

    Context context;

    WifiScanReceiver scanReceiver;

    /**
     * ListView constructor
     * @param context Context of user interface
     */
    public WifiNetworkListView(Context context) {
        super(context, null);

        this.context = context;

        // Get the local wifi adapter
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Start wifi if not already running
        if(wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED &&
                wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
            // Wi-Fi is switched on unless it is already enabled or enabling.
            wifiManager.setWifiEnabled(true);
        }

        // Initialize array adapters
        resultsAdapter = new ArrayAdapter(context, LayoutRes.devicename);

        setAdapter(resultsAdapter);
        this.setOnItemClickListener(new WifiNetworkClickListener(this));

        // Register receiver for receiving of wifi scan results
        scanReceiver = new WifiScanReceiver(this);
        // The receiver is registered before startScan so the results broadcast is not missed.
        // WifiNetworkClickListener unregisters it from the same context when a network is chosen.
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(scanReceiver, filter);

        // Trigger wifi scanning
        wifiManager.startScan();
    }

    /**
     * Method for notifying that network is selected
     *
     * @param ssid SSID of the selected network
     * @param bssid BSSID of the selected network
     */
    public abstract void onNetworkSelected(String ssid, String bssid);
}
