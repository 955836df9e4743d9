/*
 * Saves the recipe on click, passing whether the activity's recipeId is greater than -1; for
 * example, 0 gives true and -1 gives false.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class RecipeSaveClickListener implements View.OnClickListener {

    final RecipeActivity activity;

    RecipeSaveClickListener(RecipeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveRecipe(activity.recipeId > -1);
    }
}
