/*
 * Sets TriggerActivity.daysSet from a spinner choice and refreshes the execute button. Position 0
 * clears the flag and any later position sets it.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;
import android.widget.AdapterView;

class FlagSpinnerListener implements AdapterView.OnItemSelectedListener {
    FlagSpinnerListener(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, selecting position 2 gives daysSet true.
        activity.daysSet = position > 0;
        activity.updateExecuteButton();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
