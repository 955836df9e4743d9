/*
 * Loads the stored user-defined actions from the app's data directory off the main thread. Back on
 * the main thread, it logs each action's name and creation time, swaps them into the activity's
 * list, notifies the adapter and turns the loading indicator off.
 */
package io.mellevex.iotoolapp.activity;

import android.os.AsyncTask;
import android.util.Log;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;

import java.util.List;

class ActionListLoader extends AsyncTask<Void, Void, List> {

    final ActionListActivity activity;

    ActionListLoader(ActionListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... voids) {
        return loadActions(voids);
    }

    @Override
    protected void onPostExecute(List userDefinedActions) {
        onActionsLoaded(userDefinedActions);

    }

    protected List loadActions(Void... voids) {
        List userDefinedActions = ActionStore
                .listActions(activity, IoToolHelper.getDataDirName(activity.getApplicationContext()), null);
        return userDefinedActions;
    }

    protected void onActionsLoaded(List userDefinedActions) {
        super.onPostExecute(userDefinedActions);

        // The raw list is assumed to hold only UserDefinedAction objects; any other element fails
        // the cast here.
        for (UserDefinedAction action : (List<UserDefinedAction>) userDefinedActions) {
            Log.d("IoTool", "name: " + action.getName() + ", createdon: " + action.getCreatedOn());
        }
        // Clearing and refilling keeps the same list object, so anything holding it sees the new
        // contents.
        activity.actions.clear();
        activity.actions.addAll(userDefinedActions);
        activity.getPresenter().createAdapter().notifyDataSetChanged();
        activity.setLoading(false);
    }
}
