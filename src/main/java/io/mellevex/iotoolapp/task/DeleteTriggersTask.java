package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.model.Trigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes the selected triggers together with the recipes that use them.
 */
public abstract class DeleteTriggersTask extends AsyncTask<Long, Void, Void>
{

    /**
     * For creating context progressDialog to block user input.
     */
    private Context context;
    private SparseArray triggers;
    /**
     * Progressdialog to block UI with progress indicator.
     */
    private Dialog progressDialog;

    public DeleteTriggersTask(Context context, SparseArray triggers)
    {
        this.context = context;
        this.triggers = triggers;
    }


    /**
     * Show progressDialog which allows cancelling whole task.
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is indeterminate and cancelable; cancelling it cancels this task through the
        // listener.
        progressDialog = ProgressDialog.show(context, null, "Deleting triggers.", true,
                true, new DeleteTriggersCancelListener(this));
    }

    /**
     * Do the actual deletion in the background thread.
     *
     * @param params Not used.
     */
    @Override
    protected Void doInBackground(Long... params)
    {
        return deleteTriggers(params);
    }

    /**
     * Delete the selected triggers and every recipe that references one of them.
     *
     * @param params Not used.
     *
     * @return Dummy helper. It is always null.
     */
    protected Void deleteTriggers(Long... params)
    {

        // One slot per selected trigger, filled in the same order as triggers.valueAt.
        String[] delTriggers = new String[triggers.size()];

        // All recipes are read once and then scanned again for every selected trigger.
        List<String> strRecipes = IoToolHelper.getRecipes(context);
        Trigger tmpTrigger;
        JSONObject tmpRecipe;
        List<String> tmpRecipesToDelete = new ArrayList<>();

        for(int i = 0; i < triggers.size(); ++i)
        {
            tmpTrigger = (Trigger) triggers.valueAt(i);

            delTriggers[i] = String.valueOf(tmpTrigger.getId());

            for(int j = 0; j < strRecipes.size(); ++j)
            {
                try
                {
                    tmpRecipe = new JSONObject(strRecipes.get(j));
                    // A recipe is collected when its trigger field equals this trigger's id. A
                    // recipe that fails to parse or lacks the trigger or id field is logged and
                    // skipped.
                    if (tmpRecipe.getInt("trigger") == tmpTrigger.getId())
                    {
                        tmpRecipesToDelete.add(tmpRecipe.get("id").toString());
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        }

        String[] delRecipes = new String[tmpRecipesToDelete.size()];

        for(int i = 0; i < tmpRecipesToDelete.size(); ++i)
        {
            delRecipes[i] = tmpRecipesToDelete.get(i);
        }

        // Triggers are always deleted. Recipes are deleted only when at least one matched, so no
        // empty recipe delete is issued.
        IoToolHelper.deleteTriggers(context, delTriggers);
        if (delRecipes.length > 0)
            IoToolHelper.deleteRecipes(context, delRecipes);

        return null;
    }

    /**
     * Run in UI thread after background task is finished.
     * Dismiss progressDialog and notify the subclass.
     *
     * @param aVoid Not used.
     */
    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }

        onTaskDone();
    }

    /**
     * Callback called when task finishes.
     */
    protected abstract void onTaskDone();

    /**
     * Handle cancelling of the task
     */
    @Override
    protected void onCancelled(Void result)
    {
        super.onCancelled(result);
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }

        // Runs instead of onPostExecute when cancelled, so the dialog is also closed on that path.
        onTaskDone();
    }
}
