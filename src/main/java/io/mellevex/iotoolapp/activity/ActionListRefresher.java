/*
 * Reloads the stored user-defined actions in the background. On the main thread, it replaces the
 * activity's list contents, rebuilds the options menu, notifies the adapter and clears the loading
 * indicator; ActionImportTask starts it after an import.
 */
package io.mellevex.iotoolapp.activity;

import android.os.AsyncTask;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;

import java.util.List;

class ActionListRefresher extends AsyncTask<Void, Void, List> {

    final ActionListActivity activity;

    ActionListRefresher(ActionListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void[] voids) {
        return loadActions(voids);
    }

    @Override
    protected void onPostExecute(List userDefinedActions) {
        onActionsLoaded(userDefinedActions);
    }

    protected List loadActions(Void[] voids) {
        return ActionStore
                .listActions(activity, IoToolHelper.getDataDirName(activity.getApplicationContext()), null);
    }

    protected void onActionsLoaded(List userDefinedActions) {
        super.onPostExecute(userDefinedActions);

        activity.actions.clear();
        activity.actions.addAll(userDefinedActions);
        // The options menu is invalidated so that it is rebuilt for the reloaded list.
        activity.invalidateOptionsMenu();
        activity.getPresenter().createAdapter().notifyDataSetChanged();
        activity.setLoading(false);
    }
}
