package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotoolapp.model.Recipe;

import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exports the selected recipes with their triggers and actions as JSON to a file.
 */
public abstract class ExportRecipesTask extends AsyncTask<Long, Void, Void>
{

    /**
     * For creating context progressDialog to block user input.
     */
    private Context context;
    private SparseArray recipes;
    /**
     * Progressdialog to block UI with progress indicator.
     */
    private Dialog progressDialog;
    private String filePath;

    public ExportRecipesTask(Context context, SparseArray recipes, String filePath)
    {
        this.context = context;
        this.recipes = recipes;
        this.filePath = filePath;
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
        progressDialog = ProgressDialog.show(context, null, "Exporting recipes.", true,
                true, new ExportRecipesCancelListener(this));
    }

    /**
     * Do the actual exporting in the background thread.
     *
     * @param params Not used.
     */
    @Override
    protected Void doInBackground(Long... params)
    {
        return exportRecipes(params);
    }

    /**
     * Write the selected recipes, followed by their triggers and actions, to the export file.
     *
     * @param params Not used.
     *
     * @return Dummy helper. It is always null.
     */
    protected Void exportRecipes(Long... params)
    {
        JSONArray jsonRcps = new JSONArray();
        JSONArray jsonTriggers = new JSONArray();
        JSONArray jsonActions = new JSONArray();
        JSONObject jsonObj;

        for(int i = 0; i < recipes.size(); ++i)
        {
            jsonObj = ((Recipe) recipes.valueAt(i)).toJson();
            // Recipe ids are left out of the export. One trigger and one action entry are added
            // per recipe, so positions pair them with the recipes.
            jsonObj.remove("id");

            jsonTriggers.put(IoToolHelper.getTrigger(context, ((Recipe)(recipes.valueAt(i))).getTrigger()));
            try {
                jsonActions.put(ActionStore.loadAction(context, IoToolHelper.getDataDirName(context), ((Recipe)(recipes.valueAt(i))).getAction()).readJson(context, IoToolHelper.getDataDirName(context)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonRcps.put(jsonObj);
        }

        Log.d("RECIPES", filePath);
        FileWriter writer;
        try
        {
            // File layout: recipe array, a "[TRIGGERS]" line, trigger array, an "[ACTIONS]" line,
            // action array. An existing file is replaced.
            writer = new FileWriter(filePath);
            writer.write(jsonRcps.toString());
            writer.write("\n[TRIGGERS]\n");
            writer.write(jsonTriggers.toString());
            writer.write("\n[ACTIONS]\n");
            writer.write(jsonActions.toString());
            writer.flush();
            writer.close();
        } catch (IOException e)
        {
            // A write failure is only logged; the task still completes and onTaskDone is called
            // normally.
            e.printStackTrace();
        }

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
