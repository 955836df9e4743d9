/*
 * Drives the contextual action bar shown while user actions are selected in the owning adapter.
 * Creating the bar inflates its menu. A delete tap opens a yes/no dialog, and its confirm listener
 * later starts a background delete. A share tap starts an export task for the selected items. Each
 * path first checks that at least one item is selected and otherwise shows a short snackbar, and
 * closing the bar ends the owner's selection mode.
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

class ActionActionModeCallback implements ActionMode.Callback {

    /**
     * Adapter whose activity, selection and item list every handler and task started here reaches
     * through this field.
     */
    final UserActionAdapter owner;

    ActionActionModeCallback(UserActionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = owner.activity.getMenuInflater();
        inflater.inflate(R.menu.menu_action_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode the menu was not changed, so nothing is rebuilt
        // before it shows again.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Value handed back to the action mode; it is true only when a non-empty selection led to
        // a dialog or an export.
        boolean finishActionMode;

        switch (item.getItemId()) {
            case R.id.action_action_delete:
                if (owner.getSelectedCount() > 0) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.activity, R.style.AlertDialogStyle);
                    dialogBuilder.setMessage(R.string.confirm_delete_recipes);
                    // The dialog only collects the answer; the selection is read again when yes is
                    // tapped, so the delete happens after this method has returned.
                    dialogBuilder.setPositiveButton(R.string.yes, new ActionDeleteConfirmListener(this));
                    dialogBuilder.setNegativeButton(R.string.no, new ActionDeleteCancelListener(this));

                    dialogBuilder.show();
                    finishActionMode = true;
                } else {
                    Snackbar.make(owner.activity.findViewById(R.id.root), R.string.action_not_selected, Snackbar.LENGTH_SHORT).show();
                    finishActionMode = false;
                }
                break;

            case R.id.action_action_share:
                if (owner.getSelectedCount() > 0) {
                    SparseArray items = owner.getSelectedItems();

                    // The same path string goes into both path arguments of the export task.
                    String exportPath = IoToolHelper.getDataDir(owner.activity) + "/Txt/actions.txt";

                    new ActionExportTask(this, owner.activity, items, exportPath, exportPath).execute();
                    finishActionMode = true;

                } else {
                    Snackbar.make(owner.activity.findViewById(R.id.root), R.string.action_not_selected, Snackbar.LENGTH_SHORT).show();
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
        // Runs whenever the bar closes, so the adapter leaves selection mode together with it.
        owner.endSelectionMode();
    }
}
