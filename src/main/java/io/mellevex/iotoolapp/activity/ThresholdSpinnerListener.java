/*
 * Works like FlagSpinnerListener: it sets daysSet when the spinner is past position 0, clears it
 * at position 0, and refreshes the execute button. Both listeners write the same flag.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;
import android.widget.AdapterView;

class ThresholdSpinnerListener implements AdapterView.OnItemSelectedListener {
    ThresholdSpinnerListener(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.daysSet = position > 0;
        activity.updateExecuteButton();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
