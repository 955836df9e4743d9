/*
 * Network list inside the Wi-Fi picker dialog. onNetworkSelected writes only networkName into the
 * listener's target field and does not keep the bssid, then closes the dialog.
 */
package io.mellevex.iotool.library.actions;

import android.app.Dialog;
import android.content.Context;

import io.mellevex.iotool.library.base.WifiNetworkListView;

class WifiDevicePickerView extends WifiNetworkListView {
    final WifiDevicePickerListener listener;
    final Dialog dialog;

    WifiDevicePickerView(WifiDevicePickerListener listener, Context context, Dialog dialog) {
        super(context);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onNetworkSelected(String networkName, String bssid) {
        listener.target.setText(networkName);
        dialog.dismiss();
    }

}
