package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import io.mellevex.iotoolapp.model.DataStore;

/**
 * Deletes the entries with the given ids from the data store.
 */
public abstract class IntArrayTask extends AsyncTask<int[], Void, Void>
{

    /**
     * Context used to open the data store.
     */
    private Context context;
    private Dialog progressDialog;
    /**
     * The store is opened in the constructor, so it is created on the thread that builds the task.
     */
    private DataStore store;

    public IntArrayTask(Context context)
    {
        this.context = context;
        store = new DataStore(context);
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    /**
     * Do the actual deletion of the entries specified in the parameters.
     * This method runs in the background thread.
     *
     * @param params Parameters of algorithm. Only the first array of ids is used.
     */
    @Override
    protected Void doInBackground(int[]... params)
    {
        return saveIds(params);
    }

    /**
     * Delete the entries with the given ids from the underlying storage.
     *
     * @param params It expects only one array of ids and ignores any other parameters.
     *
     * @return Dummy helper. It is always null.
     */
    protected Void saveIds(int[]... params)
    {


        // Only the first array is read. An empty array deletes nothing, and calling with no array
        // at all throws ArrayIndexOutOfBoundsException.
        for(int id : params[0])
        {
            store.delete(id);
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
        // The dialog may be absent, so it is dismissed only when one exists.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }

        // AsyncTask runs either onPostExecute or onCancelled, so subclasses get exactly one
        // onTaskDone call per run.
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

        onTaskDone();
    }
}
