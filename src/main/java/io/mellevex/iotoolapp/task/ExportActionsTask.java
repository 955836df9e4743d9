package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;

import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exports the selected actions as a JSON array to a file.
 */
public abstract class ExportActionsTask extends AsyncTask<Long, Void, Void>
{

    /**
     * For creating context progressDialog to block user input.
     */
    private Context context;
    private SparseArray actions;
    /**
     * Progressdialog to block UI with progress indicator.
     */
    private Dialog progressDialog;
    private String filePath;

    public ExportActionsTask(Context context, SparseArray actions, String filePath)
    {
        this.context = context;
        this.actions = actions;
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
        progressDialog = ProgressDialog.show(context, null, "Exporting actions.", true,
                true, new ExportActionsCancelListener(this));
    }

    /**
     * Do the actual exporting in the background thread.
     *
     * @param params Not used.
     */
    @Override
    protected Void doInBackground(Long... params)
    {
        return exportActions(params);
    }

    /**
     * Write the selected actions to the export file.
     *
     * @param params Not used.
     *
     * @return Dummy helper. It is always null.
     */
    protected Void exportActions(Long... params)
    {
        JSONArray jsonAry = new JSONArray();
        JSONObject jsonObj;

        // Each selected action is serialised with the action settings. One that fails to serialise
        // is left out of the array without any log.
        for(int i = 0; i < actions.size(); ++i)
        {
            try
            {
                // The settings are fetched again for every action, from the application context.
                jsonObj = ((UserDefinedAction) actions.valueAt(i)).readJson(context, IoToolHelper.getDataDirName(context.getApplicationContext()));
                jsonAry.put(jsonObj);
            } catch (JSONException e)
            {
            }
        }

        Log.d("ACTIONS", filePath);
        FileWriter writer;
        try
        {
            // FileWriter replaces any existing file, and the whole array is written as one line.
            writer = new FileWriter(filePath);
            writer.write(jsonAry.toString());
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
