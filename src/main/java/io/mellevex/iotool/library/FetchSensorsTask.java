/*
 * Shows a cancelable, indeterminate progress dialog while the sensor entries of PreferencesSensors
 * are built. The background step sleeps briefly, then posts a FetchSensorsRunnable to the UI
 * thread, where addSensorScreens runs. The dialog is created in onPreExecute and dismissed in
 * onPostExecute.
 */
package io.mellevex.iotool.library;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class FetchSensorsTask extends AsyncTask<Void, Void, Void>
{
    private Context context;
    private Dialog progressDialog;
    final PreferencesSensors sensors;
    public FetchSensorsTask(PreferencesSensors parent, Context context)
    {
        super();
        sensors = parent;
        this.context=context;
    }
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The arguments are a null title, the fetching message, indeterminate true, cancelable
        // true and no cancel listener.
        progressDialog =
                ProgressDialog.show(context,null,context.getString(ResourceIds.fetching),true,true,null);
    }
    protected Void doInBackground(Void... params)
    {
        try{
            // An interrupted sleep is ignored, and the screens are posted anyway.
            Thread.sleep(100);
        }catch(Exception ex)
        {}

        sensors.runOnUiThread(
                new FetchSensorsRunnable(this));
        return null;
    }
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // Dismissal is queued after the runnable posted in doInBackground, so the dialog stays up
        // until addSensorScreens has run.
        progressDialog.dismiss();
    }
}
