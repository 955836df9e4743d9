/*
 * List screen for recipes, built on the library's master/detail activity. createPresenter backs
 * the presenter with an empty list. A RecipeLoadTask is started, with loading shown, both in
 * onCreate and on every resume, so the list is reloaded each time the screen comes back to the
 * front.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Recipe;

import java.util.ArrayList;
import java.util.List;

public class RecipeListActivity extends MasterActivity {

    private Bundle savedState;
    private boolean isLoading = false;
    private RecipeListPresenter presenter;
    boolean hasLoaded = false;
    List recipes;

    /**
     * Both are mutable statics; RecipeActivity returns its saved recipe with RESULT_CODE (22).
     */
    public static int REQUEST_CODE = 11;
    public static int RESULT_CODE = 22;

    @Override
    public void openDetail(View v, Parcelable d) {
        onRecipeClick(v, (Recipe)d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        setEmptyText(R.string.no_recipes);
        setLoading(true);
        RecipeLoadTask task = new RecipeLoadTask(this);
        task.execute();
    }

    @Override
    protected ListPresenter createPresenter(MasterActivity observable) {
        recipes = new ArrayList<>();
        presenter = new RecipeListPresenter(this, observable, recipes);
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();

        setLoading(true);

        RecipeLoadTask task = new RecipeLoadTask(this);
        task.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onRecipeClick(View view, Recipe recipe) {
        // This calls the superclass directly, because calling openDetail here would route back
        // through the override above and recurse.
        super.openDetail(view, recipe);
    }

}
