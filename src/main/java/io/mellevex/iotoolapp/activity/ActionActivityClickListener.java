package io.mellevex.iotoolapp.activity;

import android.view.View;

/**
 * Saves the action when the bound view is tapped.
 */
class ActionActivityClickListener implements View.OnClickListener {
	final ActionActivity activity;

	ActionActivityClickListener(ActionActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		this.activity.saveAction(true);
	}
}
