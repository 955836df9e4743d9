/*
 * Runs the contextual action bar for the recipe list. It inflates the recipe menu, and on delete
 * or share it takes the adapter's selected items and starts a background delete or export task, or
 * shows a snackbar when nothing is selected. The tasks call back through this object to reach the
 * adapter and its activity.
 */
package io.mellevex.iotoolapp.adapter;

import android.support.design.widget.Snackbar;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;

class RecipeActionModeCallback implements ActionMode.Callback {

    final RecipeAdapter adapter;

    RecipeActionModeCallback(RecipeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        adapter.activity.getMenuInflater().inflate(R.menu.menu_recipe_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu is unchanged, because it is set only once, in
        // onCreateActionMode.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        // Stays false for unknown items and when nothing is selected, so in those cases the click
        // is reported as not handled.
        boolean returnValue = false;

        switch (item.getItemId()) {

            case R.id.recipe_action_delete:
                returnValue = true;
                if (adapter.getSelectedCount() > 0) {
                    SparseArray toBeRemoved = adapter.getSelectedItems();
                    // The same selected array is passed twice: once as the recipes to delete and
                    // once as the items the task later takes out of the adapter's list.
                    new RecipeDeleteTask(this, adapter.activity, toBeRemoved, toBeRemoved).execute();
                } else {
                    Snackbar.make(adapter.activity.findViewById(R.id.root), R.string.recipe_not_selected, Snackbar.LENGTH_SHORT).show();
                    returnValue = false;
                }
                break;
            case R.id.recipe_action_share:
                returnValue = true;
                if (adapter.getSelectedCount() > 0) {

                    SparseArray toBeExportedRecipes = adapter.getSelectedItems();
                    // One path serves as both the export target and the file to share, so the
                    // chooser offers the file that was just written.
                    String fileNameFullPath = IoToolHelper.getDataDir(adapter.activity) + "/Txt/recipes.txt";

                    // create export task
                    RecipeExportTask task = new RecipeExportTask(this, adapter.activity,
                            toBeExportedRecipes,
                            fileNameFullPath,
                            fileNameFullPath);
                    task.execute();
                } else {
                    Snackbar.make(adapter.activity.findViewById(R.id.root), R.string.recipe_not_selected, Snackbar.LENGTH_SHORT).show();
                    returnValue = false;
                }
                break;
        }
        return returnValue;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Closing the mode by any route also calls endSelectionMode on the adapter.
        adapter.endSelectionMode();
    }
}
