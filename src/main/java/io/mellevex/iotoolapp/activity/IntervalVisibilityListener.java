/*
 * Shows the interval row when a spinner is past its first entry and removes it at position 0, then
 * refreshes the execute button.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import io.mellevex.iotoolapp.R;

class IntervalVisibilityListener implements AdapterView.OnItemSelectedListener {
    IntervalVisibilityListener(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LinearLayout intervalLayout = (LinearLayout) activity.findViewById(R.id.time_trigger_interval_ll);
        if (position > 0) {
            intervalLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, frees the row's space, so the layout closes up around it.
            intervalLayout.setVisibility(View.GONE);
        }
        // Runs on every selection, including a return to position 0, so the button always reflects
        // the current choice.
        activity.updateExecuteButton();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
