/*
 * Exports the given recipes to filePath through ExportRecipesTask and, when the export is done,
 * shows a snackbar and opens a chooser to send the file at shareFilePath as text/plain.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ExportRecipesTask;

import java.io.File;

class RecipeShareTask extends ExportRecipesTask {
	final String shareFilePath;
	final RecipeDetailFragment owner;

	/**
	 * filePath is where the export is written; shareFilePath is the file handed to the share intent.
	 */
	RecipeShareTask(RecipeDetailFragment owner, Context c, SparseArray recipes, String filePath, String shareFilePath) {
		super(c, recipes, filePath);
		this.owner = owner;
		this.shareFilePath = shareFilePath;
	}

	@Override
	protected void onTaskDone() {
		// The message always names Txt/recipe.txt under the data directory rather than filePath,
		// so it matches the written file only for callers that pass that path, as
		// RecipeDetailFragment does.
		Snackbar.make(this.owner.owner.listActivity.findViewById(R.id.root), "Recipe exported to " + IoToolHelper.getDataDir(this.owner.owner.listActivity) + "/Txt/recipe.txt", Snackbar.LENGTH_LONG).show();
		File share = new File(this.shareFilePath);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// Uri.fromFile yields a file-scheme Uri pointing straight at shareFilePath.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share));
		shareIntent.setType("text/plain");
		// The chooser starts from the list activity and takes its title from the recipe_share_text
		// resource.
		this.owner.owner.listActivity.startActivity(Intent.createChooser(shareIntent, this.owner.owner.activity.getResources().getText(R.string.recipe_share_text)));
	}
}
