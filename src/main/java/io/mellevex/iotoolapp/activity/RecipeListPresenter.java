/*
 * Drives the recipe list screen. It supplies the menu, title and search item resources, and
 * handles import, add and Up navigation from the menu. It builds a single adapter over the recipe
 * list passed in at construction. Clicking a row looks up the recipe at that position and asks the
 * list activity to open its detail. The detail pane's presenter is a detail fragment built around
 * this presenter.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.adapter.RecipeAdapter;
import io.mellevex.iotoolapp.model.Recipe;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.DefaultListPresenter;

import java.util.List;

class RecipeListPresenter extends DefaultListPresenter {

    RecipeAdapter recipeAdapter;

    MasterActivity listActivity;

    TextView nameView, durationView, descriptionView, statusView;
    Button actionButton;

    final RecipeListActivity activity;

    public Recipe selectedRecipe = null;
    View selectedView = null;
    public int selectedPosition = 0;

    List recipes;

    public RecipeListPresenter(RecipeListActivity activity, MasterActivity listActivity, List recipes) {
        super(listActivity);
        this.activity = activity;
        this.listActivity = listActivity;
        this.recipes = recipes;
    }

    @Override
    public int getMenuResource() {
        return R.menu.menu_recipe_list;
    }

    @Override
    public int getMenuItemId() {
        return R.id.action_search;
    }

    @Override
    public int getTitleResource() {
        return R.string.activity_recipe_manager_title;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {

        boolean result = super.onPrepareMenu(menu);
        return result;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        boolean result = true;
        // Import, add and Up always report true; only unknown ids fall through to the base
        // presenter and return its result.
        switch(item.getItemId()) {
            // The import task runs asynchronously and is handed this presenter and the list
            // activity.
            case R.id.recipe_import: {
                // import the recipes
                new ImportFinishedTask(this, listActivity).execute();
            }
            break;
            case R.id.recipe_add: {
                Intent addIntent = new Intent(listActivity, RecipeActivity.class);
                listActivity.startActivity(addIntent);
            }
            break;
            case android.R.id.home: {
                // Respond to the action bar's Up/Home button
                android.support.v4.app.NavUtils.navigateUpFromSameTask(listActivity);
            }
            break;
            default:
                result = super.onMenuItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter is created on the first call and reused afterwards, so callers can call this
        // again just to reach the existing adapter and notify it of changes.
        if (recipeAdapter == null)
            recipeAdapter = new RecipeAdapter(listActivity, recipes);
        return recipeAdapter;
    }


    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        super.onItemClick(parent, v, position, id);
        // The position indexes directly into recipes, so the adapter must show the same list in
        // the same order; null is passed as the view.
        Recipe clickedRecipe = (Recipe)recipes.get(position);
        listActivity.openDetail(null, clickedRecipe);

    }

    @Override
    public BasePresenter createFragmentPresenter() {
        // Each call builds a new detail fragment presenter that refers back to this list
        // presenter.
        return new RecipeDetailFragment(this);
    }
}
