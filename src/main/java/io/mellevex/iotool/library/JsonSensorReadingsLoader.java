/*
 * Shows a progress dialog, pauses briefly on the background thread, then posts a JsonReadingsAdder
 * to the JSONSensorChooser's UI thread to build the readings list, and dismisses the dialog when
 * the task finishes. The adder and its list view read this loader's chooser and context fields, so
 * those must stay set while the task and its views live.
 */
package io.mellevex.iotool.library;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class JsonSensorReadingsLoader extends AsyncTask<Void, Void, Void> {
    final JSONSensorChooser chooser;
    Context context;
    private Dialog progressDialog;

    public JsonSensorReadingsLoader(JSONSensorChooser chooser, Context context) {
        super();
        this.chooser = chooser;
        this.context = context;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is cancelable and has no cancel listener; it is stored so onPostExecute can
        // dismiss it.
        this.progressDialog = ProgressDialog.show(this.context, null, this.context.getString(ResourceIds.fetching), true, true, null);
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void... params) {
        try {
            // The short pause runs off the UI thread; an interruption is ignored.
            Thread.sleep(100);
        } catch (Exception e) {
        }
        // The list is built by a posted Runnable because views must be created on the UI thread;
        // posting does not wait for it to run.
        this.chooser.runOnUiThread(new JsonReadingsAdder(this));
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.progressDialog.dismiss();
    }
}
