/*
 * Opens a reading chooser when its field is clicked. Each click creates a new dialog without a
 * title bar and a ReadingPickerView, and calls setup on the view before placing it in the dialog.
 * The view later writes the selection into the target field.
 */
package io.mellevex.iotool.library.actions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import io.mellevex.iotool.library.base.ChooserListView;

class ReadingPickerListener implements View.OnClickListener {
    final ActionInputPanel panel;
    final Context context;
    final EditText target;

    ReadingPickerListener(ActionInputPanel panel, Context context, EditText target) {
        this.panel = panel;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        final Dialog pickerDialog = new Dialog(context);
        pickerDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        ChooserListView view = new ReadingPickerView(this, context, pickerDialog);
        view.setup("");
        pickerDialog.setContentView(view);
        pickerDialog.show();
    }
}
