/*
 * Queries sessions off the main thread from the first DataStore passed to execute, with
 * query("session_start", 2), then puts the result into the activity's list and refreshes the menu
 * and adapter.
 */
package io.mellevex.iotoolapp.activity;

import android.os.AsyncTask;

import io.mellevex.iotoolapp.model.DataStore;

import java.util.List;

class SessionLoadTask extends AsyncTask<DataStore, Integer, List> {
	final SessionListActivity activity;
	SessionLoadTask(SessionListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(DataStore... params) {
		return this.loadSessions(params);
	}

	@Override
	protected void onPostExecute(List sessionList) {
		this.showSessions(sessionList);
	}

	protected List loadSessions(DataStore... store) {
		return store[0].query("session_start", 2);
	}

	protected void showSessions(List sessions) {
		super.onPostExecute(sessions);
		// Clearing and refilling the existing list object lets anything holding it see the new
		// contents; loading is turned off only after the adapter is notified.
		this.activity.sessions.clear();
		this.activity.sessions.addAll(sessions);
		this.activity.invalidateOptionsMenu();
		this.activity.getPresenter().createAdapter().notifyDataSetChanged();
		this.activity.setLoading(false);
	}
}
