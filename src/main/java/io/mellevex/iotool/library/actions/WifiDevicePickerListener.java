/*
 * Shows a Wi-Fi network chooser when its field is clicked. Each click creates a new dialog without
 * a title bar, holding a WifiDevicePickerView that later writes the chosen network's name into the
 * target field.
 */
package io.mellevex.iotool.library.actions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

class WifiDevicePickerListener implements View.OnClickListener {
    final ActionInputPanel panel;
    final Context context;
    final EditText target;

    WifiDevicePickerListener(ActionInputPanel panel, Context context, EditText target) {
        this.panel = panel;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        final Dialog pickerDialog = new Dialog(context);
        pickerDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        WifiDevicePickerView view = new WifiDevicePickerView(this, context, pickerDialog);
        pickerDialog.setContentView(view);
        pickerDialog.show();
    }
}
