package io.mellevex.iotool.library.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Class for listening clicks at WifiNetworkListView.
 */
class WifiNetworkClickListener implements AdapterView.OnItemClickListener {

    /**
     * WeakReference to avoid memory leaks
     **/
    private WeakReference ownerRef;

    /**
     * Listener constructor
     * @param list WifiNetworkListView class that contains listener
     */
    public WifiNetworkClickListener(WifiNetworkListView list) {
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
        // If the list has been collected, the click is ignored.
        WifiNetworkListView list = (WifiNetworkListView) ownerRef.get();
        if (list != null) {
            // Unregister wifi scan result receiver
            if (list.scanReceiver != null) list.context.unregisterReceiver(list.scanReceiver);
            list.scanReceiver = null;

            String info = ((TextView) view).getText().toString();
            // Rows are "SSID\nBSSID". A BSSID is 17 characters, so the tail is the BSSID, and the
            // text before the first newline is the SSID.
            String bssid = info.substring(info.length() - 17);
            list.onNetworkSelected(info.substring(0, info.indexOf("\n")), bssid);
        }
    }
}
