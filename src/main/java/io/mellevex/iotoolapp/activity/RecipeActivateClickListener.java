package io.mellevex.iotoolapp.activity;

import android.support.design.widget.Snackbar;
import android.view.View;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;

/**
 * Toggles the selected recipe between active and inactive and saves the change.
 */
class RecipeActivateClickListener implements View.OnClickListener {
	final RecipeDetailFragment owner;

	RecipeActivateClickListener(RecipeDetailFragment owner1) {
		this.owner = owner1;
	}

	@Override
	public void onClick(View view) {
		// Any nonzero value counts as active and becomes 0; 0 becomes 1.
		if (owner.owner.selectedPosition != 0) {
			owner.owner.actionButton.setText(R.string.recipe_activate);
			owner.owner.durationView.setText(R.string.recipe_inactive);
			owner.owner.selectedPosition = 0;
		} else {
			owner.owner.actionButton.setText(R.string.recipe_deactivate);
			owner.owner.durationView.setText(R.string.recipe_active);
			owner.owner.selectedPosition = 1;
		}

		owner.owner.selectedRecipe.setActive(owner.owner.selectedPosition);
		// A result above -1 means the save succeeded. Only then is the service told to reload.
		if (IoToolHelper.updateTrigger(owner.owner.activity.getApplicationContext(), owner.owner.selectedRecipe.toJson()) > -1L) {
			Snackbar.make(owner.owner.selectedView, "Recipe saved!", Snackbar.LENGTH_SHORT).show();
			owner.sendUpdateBroadcast();
		} else {
			Snackbar.make(owner.owner.selectedView, "An error occured while saving the recipe!", Snackbar.LENGTH_SHORT).show();
		}

	}
}
