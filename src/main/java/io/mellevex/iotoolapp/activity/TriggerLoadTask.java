/*
 * Loads saved triggers off the main thread and puts them on TriggerListActivity's list.
 * doInBackground parses each stored JSON string, and onPostExecute replaces the list contents,
 * refreshes the menu and adapter, and clears the loading state.
 */
package io.mellevex.iotoolapp.activity;

import android.os.AsyncTask;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.model.Trigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TriggerLoadTask extends AsyncTask<Void, Void, List> {
    TriggerLoadTask(TriggerListActivity activity) {
        super();
        this.activity=activity;
    }
    final TriggerListActivity activity;
    @Override
    protected List doInBackground(Void... voids) {
        return loadTriggers(voids);
    }
    @Override
    protected void onPostExecute(List t) {
        showTriggers(t);
    }
    protected List loadTriggers(Void... voids){
        List<Trigger> returnValue = new ArrayList<>();
        List<String> triggers= IoToolHelper.getTriggers(activity);
        for (String t:triggers){
            try {
                returnValue.add(Trigger.fromJson(new JSONObject(t)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }

    protected void showTriggers(List t){
        super.onPostExecute(t);
        // The list is cleared and refilled in place, so any adapter holding this list object sees
        // the new contents.
        activity.triggers.clear();
        activity.triggers.addAll(t);
        activity.invalidateOptionsMenu();
        activity.getPresenter().createAdapter().notifyDataSetChanged();
        activity.setLoading(false);
    }
}
