/*
 * Runs an export in AsyncTask's order: onPreExecute shows a cancelable progress dialog on the UI
 * thread, exportTriggers builds and writes the JSON on a background thread, and AsyncTask then
 * calls either onPostExecute or onCancelled, each of which dismisses the dialog and reports the
 * exported flag.
 */
package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import io.mellevex.iotoolapp.model.Trigger;

import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes every trigger in the SparseArray to path as one JSON array. Subclasses get onExportDone
 * once, after either completion or cancellation, told whether the file was written.
 */
public abstract class ExportTask extends AsyncTask<Long, Void, Void> {

    private Context context;
    private Dialog dialog;
    private SparseArray triggers;
    private String path;
    private boolean exported;

    public ExportTask(Context context, SparseArray triggers, String path) {
        this.context = context;
        this.triggers = triggers;
        this.path = path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Indeterminate and cancelable; cancelling the dialog cancels this task through
        // ExportCancelListener.
        dialog = ProgressDialog.show(context, null, "Exporting triggers.", true, true, new ExportCancelListener(this));
    }

    @Override
    protected Void doInBackground(Long... sessionIds) {
        return exportTriggers(sessionIds);
    }

    protected Void exportTriggers(Long... sessionIds) {

        JSONArray array = new JSONArray();

        // Walks the SparseArray by index in key order; every value must be a Trigger or the cast
        // throws.
        for(int i = 0; i < triggers.size(); i++) {
            JSONObject jsonObject = ((Trigger) triggers.valueAt(i)).toJson();
            // The local id is left out of each exported object.
            jsonObject.remove("id");
            array.put(jsonObject);
        }

        Log.d("TRIGGERS", path);
        try {
            // FileWriter replaces any existing file at path; an IOException here leaves exported
            // false.
            FileWriter writer = new FileWriter(path);

            writer.write(array.toString());
            writer.flush();
            writer.close();
            exported = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        finishExport(result);
    }

    protected void finishExport(Void result) {
        super.onPostExecute(result);

        if(dialog != null) {
            dialog.dismiss();
        }

        onExportDone(exported);
    }

    @Override
    protected void onCancelled(Void result) {
        finishCancelledExport(result);
    }

    protected void finishCancelledExport(Void result) {
        // AsyncTask calls this instead of onPostExecute once cancel has been requested, even if
        // the write already finished, so exported can still be true here.
        super.onCancelled(result);

        if(dialog != null) {
            dialog.dismiss();
        }

        onExportDone(exported);
    }

    protected abstract void onExportDone(boolean exported);
}
