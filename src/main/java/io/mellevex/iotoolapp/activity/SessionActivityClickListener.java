/*
 * Any click on the attached view saves the current session through SessionActivity.saveSession.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class SessionActivityClickListener implements View.OnClickListener {
	final SessionActivity activity;

	SessionActivityClickListener(SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveSession();
	}
}
