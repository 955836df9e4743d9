/*
 * Ringtone list inside the picker dialog. When onRingtoneSelected runs, it writes the ringtone
 * string into the target field and closes the dialog.
 */
package io.mellevex.iotool.library.actions;

import android.app.Dialog;
import android.content.Context;

class RingtonePickerView extends RingtoneListView {
    final RingtonePickerListener listener;
    final Dialog dialog;

    RingtonePickerView(RingtonePickerListener listener, Context context, Dialog dialog) {
        super(context);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onRingtoneSelected(String ringtone) {
        listener.target.setText(ringtone);
        dialog.dismiss();
    }

}
