/*
 * Loads recipes off the main thread, then refreshes the recipe list screen. The background step
 * parses each stored JSON string into a Recipe. The main-thread step then replaces the contents of
 * the activity's recipe list with the result. It also refreshes the options menu and the
 * presenter's adapter, and clears the loading indicator.
 */
package io.mellevex.iotoolapp.activity;

import android.os.AsyncTask;

import io.mellevex.iotoolapp.model.Recipe;
import io.mellevex.iotool.library.IoToolHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Load the recipes asynchronously
 */
class RecipeLoadTask extends AsyncTask {

    final RecipeListActivity activity;

    RecipeLoadTask(RecipeListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadRecipes();
    }

    @Override
    protected void onPostExecute(Object result) { showRecipes((List)result); }

    protected List loadRecipes(Void... params) {
        List loadedRecipes = new ArrayList();
        for (String recipeString : (List<String>) IoToolHelper.getRecipes(activity)) {
            try {
                // A string that fails to parse is logged and skipped, so one bad entry does not
                // stop the rest from loading.
                loadedRecipes.add(Recipe.fromJson(new JSONObject(recipeString)));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return loadedRecipes;
    }

    protected void showRecipes(List result) {

        super.onPostExecute(result);
        activity.recipes.clear();
        activity.recipes.addAll(result);
        activity.invalidateOptionsMenu();
        activity.getPresenter().createAdapter().notifyDataSetChanged();
        activity.setLoading(false);
    }
}
