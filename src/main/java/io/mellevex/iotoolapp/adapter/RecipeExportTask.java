/*
 * Finishes a recipe export by showing where the file was written, ending the adapter's selection
 * mode and opening a share chooser for the file at shareFilePath.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ExportRecipesTask;

import java.io.File;

class RecipeExportTask extends ExportRecipesTask {

    final RecipeActionModeCallback modeCallback;
    final String shareFilePath;

    RecipeExportTask(RecipeActionModeCallback modeCallback, Context context, SparseArray toBeExportedRecipes, String fileNameFullPath, String shareFilePath) {
        super(context, toBeExportedRecipes, fileNameFullPath);
        this.modeCallback = modeCallback;
        this.shareFilePath = shareFilePath;
    }

    @Override
    protected void onTaskDone() {

        // The message always names the data directory's Txt/recipes.txt; it is not built from the
        // paths passed to the constructor.
        Snackbar.make(modeCallback.adapter.activity.findViewById(R.id.root), "Recipes exported to " + IoToolHelper.getDataDir(modeCallback.adapter.activity) + "/Txt/recipes.txt", Snackbar.LENGTH_LONG).show();

        // Remove action mode
        modeCallback.adapter.endSelectionMode();

        // The file goes out as a file Uri, typed text/plain, through a chooser titled with the
        // plural recipe share string.
        File shareFile = new File(shareFilePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
        shareIntent.setType("text/plain");
        modeCallback.adapter.activity.startActivity(Intent.createChooser(shareIntent, modeCallback.adapter.activity.getResources().getText(R.string.recipe_share_text_pl)));
    }
}
