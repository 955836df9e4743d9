/*
 * Saves the trigger on click, telling validateAndSave whether it already has a saved ID, which is
 * savedId above -1.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class RecordToggleClickListener implements View.OnClickListener {
    RecordToggleClickListener(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;
    @Override
    public void onClick(View v) {
        activity.validateAndSave(activity.savedId > -1);
    }
}
