/*
 * Runs after selected recipes are deleted. It shows a confirmation, ends selection mode, removes
 * each selected recipe from the adapter's item list by looking it up with equals, and then
 * refreshes the whole list.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.DeleteRecipesTask;

class RecipeDeleteTask extends DeleteRecipesTask {

    final RecipeActionModeCallback modeCallback;
    final SparseArray selectedItems;

    RecipeDeleteTask(RecipeActionModeCallback modeCallback, Context context, SparseArray toBeRemoved, SparseArray selectedItems) {
        super(context, toBeRemoved);
        this.modeCallback = modeCallback;
        this.selectedItems = selectedItems;
    }

    @Override
    protected void onFinished() {

        Snackbar.make(modeCallback.adapter.activity.findViewById(R.id.root), R.string.recipes_deleted, Snackbar.LENGTH_SHORT).show();

        // Remove action mode
        modeCallback.adapter.endSelectionMode();

        for (int i = 0; i < selectedItems.size(); ++i) {
            // Looking each item up with indexOf, not by its stored position, keeps the removal
            // correct while earlier removals shift the list.
            modeCallback.adapter.getItems().remove(modeCallback.adapter.getItems().indexOf(selectedItems.valueAt(i)));
        }
        // One full refresh after the loop takes the place of per-item notifications, whose
        // positions would move as items are removed.
        modeCallback.adapter.notifyDataSetChanged();

    }
}
