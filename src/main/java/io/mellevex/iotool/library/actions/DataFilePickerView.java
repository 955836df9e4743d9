/*
 * File list shown inside the data-file picker dialog. When onFileSelected runs, it copies the
 * given file name into the listener's target field and then closes that dialog.
 */
package io.mellevex.iotool.library.actions;

import android.app.Dialog;
import android.content.Context;

import io.mellevex.iotool.library.base.FileListView;

class DataFilePickerView extends FileListView {
    final DataFilePickerListener listener;
    final Dialog dialog;

    DataFilePickerView(DataFilePickerListener listener, Context context, String dataDirectory, Dialog dialog) {
        super(context, dataDirectory);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onFileSelected(String fileName) {
        listener.target.setText(fileName);
        dialog.dismiss();
    }
}
