package io.mellevex.iotool.library.base;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog dismiss listener for showing nested Preference screen
 */
class DialogDismissListener implements View.OnClickListener {

    /** Owner class for the listener */
    final PreferenceToolbarActivity owner;

    /** Dialog to listen */
    final Dialog dialog;

    /**
     * Constructor
     * @param prefToolbarActivity Activity for holding listener
     * @param dialog Dialog to be listened
     */
    DialogDismissListener(PreferenceToolbarActivity prefToolbarActivity, Dialog dialog) {
        owner = prefToolbarActivity;
        this.dialog = dialog;
    }

    /**
     * Method that notifies when view is clicked
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        // Closes only the nested preference dialog, returning to the screen beneath it.
        dialog.dismiss();
    }
}
