/*
 * Sets dateSet whenever the spinner selection is past the first entry, position 0 clearing it, and
 * then lets the activity update its execute button.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;
import android.widget.AdapterView;

class TriggerSpinnerListener implements AdapterView.OnItemSelectedListener {
	final TriggerActivity activity;

	TriggerSpinnerListener(TriggerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int idx, long id) {
		this.activity.dateSet = idx > 0;
		this.activity.updateExecuteButton();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
