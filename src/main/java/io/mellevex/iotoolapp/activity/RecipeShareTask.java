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

/**
 * Exports recipes, then offers the exported file through the system share chooser.
 */
class RecipeShareTask extends ExportRecipesTask {
	final String filePath4;
	final RecipeDetailFragment owner;

	/**
	 * filePath is where the export is written; filePath1 is the file handed to the share intent.
	 */
	RecipeShareTask(RecipeDetailFragment owner1, Context c, SparseArray recipes, String filePath, String filePath1) {
		super(c, recipes, filePath);
		this.owner = owner1;
		this.filePath4 = filePath1;
	}

	@Override
	protected void onTaskDone() {
		Snackbar.make(this.owner.owner.listActivity.findViewById(R.id.root), "Recipe exported to " + IoToolHelper.getDataDir(this.owner.owner.listActivity) + "/Txt/recipe.txt", Snackbar.LENGTH_LONG).show();
		File share = new File(this.filePath4);
		Intent shareIntent = new Intent();
		shareIntent.setAction("android.intent.action.SEND");
		shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(share));
		shareIntent.setType("text/plain");
		this.owner.owner.listActivity.startActivity(Intent.createChooser(shareIntent, this.owner.owner.activity.getResources().getText(R.string.recipe_share_text)));
	}
}
