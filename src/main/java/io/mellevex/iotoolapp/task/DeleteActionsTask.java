/*
 * Deletes a set of user-defined actions off the UI thread, together with the recipes that point at
 * them. onPreExecute shows a cancelable, indeterminate progress dialog. doInBackground maps each
 * action to its ID, collects the IDs of recipes whose "action" field equals one of those IDs, and
 * then removes the actions and those recipes. onPostExecute or onCancelled dismisses the dialog
 * and calls the subclass's onFinished.
 */
package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task used to delete actions in a background thread.
 *
 */
public abstract class DeleteActionsTask extends AsyncTask<Long, Long, Void> {

    private Context context;
    /**
     * Every value must be a UserDefinedAction, because doInBackground casts each valueAt result;
     * the keys are never read.
     */
    private SparseArray actions;
    /**
     * Created in onPreExecute and dismissed by either end callback after a null check.
     */
    private Dialog progressDialog;

    public DeleteActionsTask(Context context, SparseArray actions) {
        super();

        this.context = context;
        this.actions = actions;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, null, "Deleting actions.", true, true, new DeleteActionsCancelListener(this));
    }

    @Override
    protected Void doInBackground(Long... params) {
        // actionNames holds the decimal string of each action ID in the SparseArray's index order;
        // for example, IDs 4 and 7 give {"4","7"}.
        String[] actionNames = new String[this.actions.size()];
        List<String> recipes = io.mellevex.iotool.library.IoToolHelper.getRecipes(context);
        List<String> triggerIDsList = new ArrayList<String>();

        for (int i = 0; i < this.actions.size(); i++) {
            actionNames[i] = String.valueOf(((UserDefinedAction) actions.valueAt(i)).getActionId());
            // Every recipe string is parsed again for each action; a recipe whose "action" equals
            // this ID contributes its "id", so recipe {"id":12,"action":7} yields trigger ID "12"
            // for action 7.
            for (int j = 0; j < recipes.size(); j++) {
                try {
                    JSONObject fullJSON = new JSONObject(recipes.get(j));
                    if (fullJSON.getInt("action") == ((UserDefinedAction) actions.valueAt(i)).getActionId()) {
                        triggerIDsList.add(fullJSON.get("id").toString());
                    }
                } catch (JSONException e) {
                    // A recipe that is not valid JSON, or that lacks an integer "action" or an
                    // "id", is logged and skipped, and the scan goes on.
                    e.printStackTrace();
                }
            }
        }
        String[] triggerIDs = new String[triggerIDsList.size()];
        for (int i = 0; i < triggerIDsList.size(); i++) {
            triggerIDs[i] = triggerIDsList.get(i);
        }

        // Actions are removed first; recipes are deleted only when at least one of them refers to
        // a deleted action, so an empty ID list never reaches deleteRecipes.
        ActionStore.deleteActions(actionNames, io.mellevex.iotool.library.IoToolHelper.getDataDirName(context.getApplicationContext()));
        if (triggerIDs.length > 0) {
            io.mellevex.iotool.library.IoToolHelper.deleteRecipes(context, triggerIDs);
        }
        return null;
    }

    /**
     * need to know whether the task has finished upon success or cancellation
     * in order to dismiss the dialog and notify the caller.
     */

    @Override
    protected void onPostExecute(Void aVoid) {
        dismissAndFinish(aVoid);
    }

    /**
     * AsyncTask runs this in place of onPostExecute once cancel was requested; onFinished takes no
     * flag, so the subclass cannot tell a cancel from a normal finish.
     */
    @Override
    protected void onCancelled(Void aVoid) {
        dismissAndFinishCancelled(aVoid);
    }

    protected void dismissAndFinish(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }

    protected void dismissAndFinishCancelled(Void aVoid) {
        super.onCancelled(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }

    protected abstract void onFinished();
}
