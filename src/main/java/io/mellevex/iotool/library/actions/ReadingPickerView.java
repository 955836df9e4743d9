/*
 * Chooser list hosted in the reading picker dialog. Its onChildSelected override puts the selected
 * text into the listener's target field, then dismisses the dialog.
 */
package io.mellevex.iotool.library.actions;

import android.app.Dialog;
import android.content.Context;

import io.mellevex.iotool.library.base.ChooserListView;

class ReadingPickerView extends ChooserListView {
    final ReadingPickerListener listener;
    final Dialog dialog;

    ReadingPickerView(ReadingPickerListener listener, Context context, Dialog dialog) {
        super(context);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onChildSelected(String result) {
        listener.target.setText(result);
        dialog.dismiss();
    }

}
