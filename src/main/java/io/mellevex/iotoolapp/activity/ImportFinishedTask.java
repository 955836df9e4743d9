package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ImportRecipesTask;

/**
 * Shows the outcome of a recipe import and reloads the recipe list when anything new was added.
 */
class ImportFinishedTask extends ImportRecipesTask {
	final RecipeListPresenter owner;

	ImportFinishedTask(RecipeListPresenter owner1, Context c) {
		super(c);
		this.owner = owner1;
	}

	@Override
	protected void onFinished() {
		// Snackbar duration 0 is LENGTH_LONG. The error count is worded "at least" because it is
		// reported as a lower bound.
		Snackbar.make(this.owner.listActivity.findViewById(R.id.root), this.importedCount + " items imported ; " + this.foundCount + " items skipped ; at least " + this.failedCount + " items had errors", Snackbar.LENGTH_LONG).show();
		this.owner.recipeAdapter.notifyDataSetChanged();
		// Reloads only when something was imported; skipped or failed items leave the list
		// unchanged.
		if(this.importedCount > 0) {
			this.owner.activity.setLoading(true);
			new RecipeLoadTask(this.owner.activity).execute(new Void[0]);
		}

	}
}
