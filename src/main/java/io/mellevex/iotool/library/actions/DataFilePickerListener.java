/*
 * Opens the data-file chooser when its field is clicked. Each click builds a new dialog without a
 * title bar, holding a file list rooted at the panel's data directory, and that list writes the
 * chosen file name into the target field.
 */
package io.mellevex.iotool.library.actions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

class DataFilePickerListener implements View.OnClickListener {
    final ActionInputPanel panel;
    final Context context;
    final EditText target;

    DataFilePickerListener(ActionInputPanel panel, Context context, EditText target) {
        this.panel = panel;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        final Dialog pickerDialog = new Dialog(context);
        pickerDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        DataFilePickerView view = new DataFilePickerView(this, context, panel.dataDirectory, pickerDialog);
        pickerDialog.setContentView(view);
        pickerDialog.show();
    }
}
