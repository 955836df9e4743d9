/*
 * Drives the contextual action bar shown while triggers are selected in the owning adapter. A
 * delete tap opens a yes/no dialog whose confirm listener later starts a background delete. A
 * share tap exports the selection to a text file and then shares it. Each path first checks that
 * something is selected and otherwise shows a snackbar, and closing the bar ends the adapter's
 * selection mode.
 */
package io.mellevex.iotoolapp.adapter;

import android.app.AlertDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;

class TriggerActionModeCallback implements ActionMode.Callback {

    /**
     * Trigger adapter that supplies the activity, selection and item list to this callback and the
     * tasks it starts.
     */
    final TriggerAdapter owner;

    TriggerActionModeCallback(TriggerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = owner.activity.getMenuInflater();
        inflater.inflate(R.menu.menu_trigger_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Value handed back to the action mode; it is true only when a non-empty selection led to
        // a dialog or an export.
        boolean finishActionMode;

        switch (item.getItemId()) {

            case R.id.trigger_action_delete:
                if (owner.getSelectedCount() > 0) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.activity, R.style.AlertDialogStyle);
                    dialogBuilder.setMessage(R.string.confirm_delete_recipes);
                    // The dialog only records the answer; the selection is read again when yes is
                    // tapped, after this method has returned.
                    dialogBuilder.setPositiveButton(R.string.yes, new TriggerDeleteConfirmListener(this));
                    dialogBuilder.setNegativeButton(R.string.no, new TriggerDeleteCancelListener(this));

                    dialogBuilder.show();
                    finishActionMode = true;
                } else {
                    Snackbar.make(owner.activity.findViewById(R.id.root), "No triggers selected.", Snackbar.LENGTH_SHORT).show();
                    finishActionMode = false;
                }

                break;

            case R.id.trigger_action_share:
                if (owner.getSelectedCount() > 0) {
                    SparseArray items = owner.getSelectedItems();

                    // The same path is used as the export target and as the file the share task
                    // attaches afterwards.
                    String exportPath = IoToolHelper.getDataDir(owner.activity) + "/Txt/triggers.txt";

                    new TriggerShareTask(this, owner.activity, items, exportPath, exportPath).execute();
                    finishActionMode = true;

                } else {
                    Snackbar.make(owner.activity.findViewById(R.id.root), "No Triggers selected.", Snackbar.LENGTH_SHORT).show();
                    finishActionMode = false;
                }

                break;

            default:
                finishActionMode = false;
                break;
        }

        return finishActionMode;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs whenever the bar closes, so selection mode ends together with it.
        owner.endSelectionMode();
    }
}
