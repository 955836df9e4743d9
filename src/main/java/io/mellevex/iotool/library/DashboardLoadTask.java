/*
 * Shows a cancelable, indeterminate progress dialog, pauses briefly on a background thread, then
 * posts profile loading to the dashboard's UI thread. After the background step returns, it
 * refreshes the button summaries and dismisses the dialog.
 */
package io.mellevex.iotool.library;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class DashboardLoadTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private Dialog progressDialog;
    final PreferencesDashboard dashboard;

    public DashboardLoadTask(PreferencesDashboard dashboard, Context context) {
        this.dashboard = dashboard;
        this.context = context;
    }

    protected void onPreExecute(){
        super.onPreExecute();
        progressDialog= ProgressDialog.show(context, null, context.getString(ResourceIds.fetching), true,true, null);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Short pause before the profiles are loaded on the UI thread
        try {
            Thread.sleep(100L);
        } catch (Exception e) { }

        // runOnUiThread only posts the runnable when called from this background thread, so
        // doInBackground returns without waiting for loadProfiles to run.
        dashboard.runOnUiThread(new DashboardLoadRunnable(this));

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        dashboard.refreshButtonSummaries();

        // progressDialog is assigned in onPreExecute, which AsyncTask runs before the background
        // step, so it is set by the time this runs.
        progressDialog.dismiss();
    }
}
