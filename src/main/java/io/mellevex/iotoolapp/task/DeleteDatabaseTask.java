/*
 * Wipes the app's stored files on a background thread while a cancelable progress dialog is shown.
 * doInBackground deletes, in order, the sync service files under System, the files in Data, and
 * the .sqlite and .sqlite-journal files in the data directory root. It then clears the DataStore
 * only if every deletion succeeded. The success field carries the outcome to onFinished, and a
 * cancelled run always reports false.
 */
package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import io.mellevex.iotoolapp.model.DataStore;

import java.io.File;

/**
 * DeleteDatabaseTask
 * delete sync files, data files, any .sqlite files,
 * any sqlite-journal files and clear the data store
 */
public abstract class DeleteDatabaseTask extends AsyncTask<Long, Long, Void> {

    private Context context;

    private Dialog progressDialog;

    /**
     * Reset to true on each execution and ANDed with every deletion result, so one failed delete
     * makes the whole run report failure.
     */
    private boolean success;

    public DeleteDatabaseTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        success = true;
        progressDialog = ProgressDialog.show(context, null, "Deleting database.", true, true, new DeleteDatabaseCancelListener(this));
    }

    @Override
    protected Void doInBackground(Long... params) {
        // delete database files
        File rootLocation = io.mellevex.iotool.library.IoToolHelper.getDataDir(this.context);
        File dataLocation = new File(rootLocation.toString() + "/Data");
        File systemLocation = new File(rootLocation.toString() + "/System");

        File f;

        // delete sync files
        String[] syncFileList = systemLocation.list(new DeleteServiceFilePrefixFilter("IoToolSyncService"));
        for (int i = 0; syncFileList != null && i < syncFileList.length; i++) {
            f = new File(systemLocation + "/" + syncFileList[i]);
            // f.delete() is evaluated before success, so later files are still deleted after an
            // earlier failure; for example, results true, false, true leave success false with all
            // three files attempted.
            success = f.delete() && success;
        }

        // delete files from the "Data" folder
        String[] dataList = dataLocation.list(new DeleteDataFileLengthFilter(3));

        // Only names of three or more characters are taken from Data; the null test covers a
        // missing folder, for which File.list returns null.
        for (int i = 0; dataList != null && i < dataList.length; i++) {
            f = new File(dataLocation + "/" + dataList[i]);
            success = f.delete() && success;
        }

        // then, delete databases
        String[] databaseList = rootLocation.list(new DatabaseSuffixFilter(".sqlite"));
        // Only entries directly in the data directory root are matched here, not files inside its
        // System or Data subfolders.
        for (int i = 0; i < databaseList.length; i++) {
            f = new File(rootLocation + "/" + databaseList[i]);
            success = f.delete() && success;
        }

        String[] jornalList = rootLocation.list(new DatabaseSuffixFilter(".sqlite-journal"));
        for (int i = 0; i < jornalList.length; i++) {
            f = new File(rootLocation + "/" + jornalList[i]);
            success = f.delete() && success;
        }

        // clear the data store
        DataStore dataStore = new DataStore(context);
        // clear is attempted only when every file deletion succeeded; otherwise success stays
        // false.
        if (success) {
            success = dataStore.clear() && success;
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

    @Override
    protected void onCancelled(Void aVoid) {
        dismissAndFinishCancelled(aVoid);
    }

    protected abstract void onFinished(boolean success);

    protected void dismissAndFinish(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished(success);
    }

    /**
     * Runs instead of dismissAndFinish when the task was cancelled, and reports false however many
     * files were already deleted.
     */
    protected void dismissAndFinishCancelled(Void aVoid) {
        super.onCancelled(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished(false);
    }
}
