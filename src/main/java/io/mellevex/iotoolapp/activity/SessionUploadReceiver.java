/*
 * Handles the service broadcast that a session transfer has finished: it finds the session with
 * the sent id among the adapter's items, ends selection mode and shows a toast. When the
 * delete-after-success preference is on, the session is also deleted from the DataStore and
 * removed from the list. Broadcasts with no command extra or a different command are ignored.
 */
package io.mellevex.iotoolapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.DataStore;
import io.mellevex.iotoolapp.model.Session;

class SessionUploadReceiver extends BroadcastReceiver {
	final SessionListActivity activity;

	SessionUploadReceiver(SessionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("IoTool", "intent action: " + intent.getAction());
		if (intent.hasExtra("io.mellevex.iotool.ServiceCommandType")) {
			String command = intent.getStringExtra("io.mellevex.iotool.ServiceCommandType");
			Log.d("IoTool", "command: " + command);
			if (command != null && command.equals("io.mellevex.iotool.CommandSessionTransferFinished")) {
				// A missing SessionID extra gives 0, which then only matches a session whose id is
				// 0.
				int id = intent.getIntExtra("io.mellevex.iotool.SessionID", 0);
				this.activity.isEmpty();
				SelectableAdapter adapter = (SelectableAdapter) ((SessionListPage) this.activity.getPresenter()).createAdapter();
				// index stays -1 when no listed session has the id, and nothing else happens then.
				int index = -1;

				for (int i = 0; i < adapter.getItems().size(); ++i) {
					if (((Session) adapter.getItems().get(i)).getId() == id) {
						index = i;
						break;
					}
				}

				if (index != -1) {
					adapter.endSelectionMode();
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					boolean deleteAfterSuccess = prefs.getBoolean(context.getString(R.string.preference_key_delete_after_success), false);
					if (deleteAfterSuccess) {
						DataStore dataStore = new DataStore(context);
						// Storage is deleted first, then the item at the found index leaves the
						// adapter, and notifyItemRemoved updates just that row.
						dataStore.delete(id);
						adapter.getItems().remove(index);
						adapter.notifyItemRemoved(index);
					}

					Toast.makeText(context, "Session " + id + " uploaded!", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
}
