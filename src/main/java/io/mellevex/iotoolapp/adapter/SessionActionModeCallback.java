/*
 * Handles the contextual action bar for selected sessions, offering delete, cloud upload and
 * measurement export. Delete turns the selection into an int array of session IDs and runs a
 * background task with no confirmation step. Upload and export pass arrays to a new activity
 * through intent extras. The upload entry is shown only while the sync preference is on. Every
 * action needs at least one selected session and otherwise shows a snackbar.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.activity.ExportMeasurementsActivity;
import io.mellevex.iotoolapp.activity.UploadActivity;
import io.mellevex.iotoolapp.model.Session;

/**
 * Receiver of CAB events regarding user actions on sessions
 */
class SessionActionModeCallback implements ActionMode.Callback {
    /**
     * Session adapter that supplies the activity, the selection and the list every action here
     * works on.
     */
    final SessionAdapter owner;

    SessionActionModeCallback(SessionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = owner.activity.getMenuInflater();
        inflater.inflate(R.menu.menu_session_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The preference is read on each prepare, so its current value decides the upload entry; a
        // missing preference counts as off.
        boolean uploaderActive = PreferenceManager.getDefaultSharedPreferences(owner.activity)
                .getBoolean(owner.activity.getString(R.string.preference_key_sync_usesync), false);

        MenuItem uploadItem = menu.findItem(R.id.action_cloud_upload);
        if (uploaderActive) {
            uploadItem.setVisible(true);
            uploadItem.setEnabled(true);
        } else {
            uploadItem.setVisible(false);
            uploadItem.setEnabled(false);
        }
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Stays false for an unknown item or an empty selection, telling the action mode the click
        // was not handled.
        boolean finishActionMode = false;
        switch (item.getItemId()) {
            case R.id.action_delete:
                if (owner.getSelectedCount() > 0) {
                    // Sessions are deleted at once, without a dialog; the delete task also keeps
                    // this array so it can update the list when done.
                    SparseArray<? extends Session> items = owner.getSelectedItems();

                    // load array with IDs
                    int[] ids = new int[items.size()];
                    // IDs follow the ascending key order of the SparseArray, so selected keys 7
                    // and 2 put the ID of key 2 first; get(keyAt(i)) is the value at index i.
                    for (int i = 0; i < items.size(); i++) {
                        ids[i] = items.get(items.keyAt(i)).getId();
                    }

                    // delete sessions in background
                    new SessionDeleteTask(this, owner.activity, items).execute(ids);
                    finishActionMode = true;
                } else {
                    Snackbar.make(owner.activity.findViewById(R.id.root), "No sessions selected.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_cloud_upload:
                if (owner.getSelectedCount() > 0) {
                    SparseArray<? extends Session> items = owner.getSelectedItems();
                    int[] ids = new int[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        ids[i] = items.get(items.keyAt(i)).getId();
                    }
                    Intent uploadActivity = new Intent(owner.activity, UploadActivity.class);
                    // The IDs travel as an int array extra under this key, which the upload
                    // activity has to read under the same name.
                    uploadActivity.putExtra("uploadSessionsArray", ids);
                    owner.activity.startActivity(uploadActivity);
                    finishActionMode = true;
                } else {
                    Snackbar.make(owner.activity.findViewById(R.id.root), "No sessions selected.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_export_measurements:
                if (owner.getSelectedCount() > 0) {
                    SparseArray<? extends Session> items = owner.getSelectedItems();

                    long[] sessionStartTimes = new long[items.size()];
                    long[] sessionEndTimes = new long[items.size()];
                    // Both arrays are filled in one loop, so index i in each refers to the same
                    // session; with keys 2 and 7, slot 0 holds key 2's start and end.
                    for (int i = 0; i < items.size(); i++) {
                        sessionStartTimes[i] = items.get(items.keyAt(i)).getStartTime();
                        sessionEndTimes[i] = items.get(items.keyAt(i)).getEndTime();
                    }

                    Intent exportMeasurementsActivity = new Intent(owner.activity, ExportMeasurementsActivity.class);
                    exportMeasurementsActivity.putExtra("exportSessionsStartArray", sessionStartTimes);
                    exportMeasurementsActivity.putExtra("exportSessionsEndArray", sessionEndTimes);
                    owner.activity.startActivity(exportMeasurementsActivity);
                    finishActionMode = true;
                } else {
                    Snackbar.make(owner.activity.findViewById(R.id.root), "No sessions selected.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        return finishActionMode;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Called whenever the bar closes, whatever closed it.
        owner.endSelectionMode();
    }
}
