/*
 * Any click on the view this listener is attached to calls ActionActivity.saveAction, always with
 * true.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class ActionActivityClickListener implements View.OnClickListener {
	final ActionActivity activity;

	ActionActivityClickListener(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.saveAction(true);
	}
}
