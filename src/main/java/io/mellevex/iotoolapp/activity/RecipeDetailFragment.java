package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Recipe;

import java.util.GregorianCalendar;
import java.util.Iterator;

import org.json.JSONException;

/**
 * Detail presenter for one recipe. It keeps its state and views in the owning list presenter, so
 * those fields are shared with it.
 */
class RecipeDetailFragment extends BasePresenter {
	final RecipeListPresenter owner;
	RecipeDetailFragment(RecipeListPresenter owner1) {
		this.owner = owner1;
	}

	@Override
	public void onReceiveArguments(Bundle oldState, Parcelable arg) {
		// A null argument also fails this check, because instanceof is false for null.
		if(!(arg instanceof Recipe)) {
			throw new ClassCastException("DetailFragment must receive an argument of type " + Recipe.class.getSimpleName());
		} else {
			this.owner.selectedRecipe = (Recipe)arg;
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("RECIPES", "CUSTOMIZER RESULTS IN " + requestCode + " " + resultCode);
		// Only a result from the recipe editor with the success code replaces the shown recipe;
		// any other result is ignored.
		if(requestCode == RecipeListActivity.REQUEST_CODE && resultCode == RecipeListActivity.RESULT_CODE) {
			this.owner.selectedRecipe = (Recipe)data.getParcelableExtra("recipe");
			this.bindRecipe();
		}

	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// This must run before bindRecipe, which uses every view stored here.
		this.owner.selectedView = inflater.inflate(R.layout.card_recipe, parent, false);
		this.owner.nameView = (TextView)this.owner.selectedView.findViewById(R.id.text_recipe_name);
		this.owner.descriptionView = (TextView)this.owner.selectedView.findViewById(R.id.text_recipe_description);
		this.owner.durationView = (TextView)this.owner.selectedView.findViewById(R.id.text_recipe_active);
		this.owner.statusView = (TextView)this.owner.selectedView.findViewById(R.id.text_recipe_summary);
		this.owner.actionButton = (Button)this.owner.selectedView.findViewById(R.id.btn_activate);
		this.owner.actionButton.setOnClickListener(new RecipeActivateClickListener(this));
		return this.owner.selectedView;
	}

	/**
	 * Asks the service to reload, so an activation change takes effect without a restart.
	 */
	public void sendUpdateBroadcast() {
		Intent updateIntent = new Intent("io.mellevex.iotool.ServiceCommand");
		updateIntent.putExtra("io.mellevex.iotool.ServiceCommandType", "Update");
		this.owner.activity.sendBroadcast(updateIntent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		this.bindRecipe();
	}

	/**
	 * Shows the active flag as 0 for inactive and any other value for active; the click listener
	 * uses the same rule.
	 */
	public void bindRecipe() {
		this.owner.nameView.setText(this.owner.selectedRecipe.getName());
		this.owner.descriptionView.setText(this.owner.selectedRecipe.getDescription());
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(this.owner.selectedRecipe.getCreated());
		this.owner.selectedPosition = this.owner.selectedRecipe.getActive();
		if(this.owner.selectedPosition == 0) {
			this.owner.actionButton.setText(R.string.recipe_activate);
			this.owner.durationView.setText(R.string.recipe_inactive);
		} else {
			this.owner.actionButton.setText(R.string.recipe_deactivate);
			this.owner.durationView.setText(R.string.recipe_active);
		}

		// If the trigger JSON cannot be parsed, the error is only logged and the status text keeps
		// its previous content.
		try {
			this.owner.statusView.setText("WHEN " + IoToolHelper.getTrigger(this.owner.activity.getApplicationContext(), this.owner.selectedRecipe.getTrigger()).get("name") + " TRIGGERS\nEXECUTE " + ActionStore.loadAction(this.owner.activity.getApplicationContext(), IoToolHelper.getDataDirName(this.owner.activity.getApplicationContext()), this.owner.selectedRecipe.getAction()).getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getMenuResource() {
		return R.menu.menu_recipe_details;
	}

	@Override
	public boolean onPrepareMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		boolean handled = false;
		switch(item.getItemId()) {
			case R.id.recipe_edit:
				// Snackbar duration -1 is LENGTH_SHORT.
				Snackbar.make(this.owner.selectedView, "Edit", Snackbar.LENGTH_SHORT).show();
				this.owner.activity.hasLoaded = true;
				Intent intent = new Intent(this.getActivity(), RecipeActivity.class);
				intent.putExtra("recipe", this.owner.selectedRecipe);
				this.getActivity().startActivityForResult(intent, RecipeListActivity.REQUEST_CODE);
				handled = true;
				break;
			case R.id.recipe_share:
				// The exporter takes a SparseArray, so the single recipe is stored under key 0.
				SparseArray recipes = new SparseArray();
				recipes.append(0, this.owner.selectedRecipe);
				// The same path is both the export target and the file that is shared afterwards.
				String index = IoToolHelper.getDataDir(this.owner.listActivity) + "/Txt/recipe.txt";
				(new RecipeShareTask(this, this.owner.listActivity, recipes, index, index)).execute(new Long[0]);
				handled = true;
				break;
			case R.id.recipe_delete:
				String[] ids = new String[]{"" + this.owner.selectedRecipe.getId()};
				// Deletes from storage first, then drops the matching entry from the in-memory
				// list so the list stays in step.
				IoToolHelper.deleteRecipes(this.owner.listActivity, ids);
				Iterator iterator = this.owner.recipes.iterator();

				while(iterator.hasNext()) {
					Recipe recipe = (Recipe)iterator.next();
					if(recipe.getId() == this.owner.selectedRecipe.getId()) {
						this.owner.recipes.remove(recipe);
						// Breaking right after remove stops the iterator from advancing over a
						// modified list, which would throw ConcurrentModificationException.
						break;
					}
				}

				Snackbar.make(this.owner.selectedView, R.string.recipe_deleted, Snackbar.LENGTH_SHORT).show();
				this.getActivity().finish();
				handled = true;
		}

		return handled;
	}

	@Override
	public int getTitleResource() {
		return R.string.recipe_details_title;
	}

	@Override
	public CharSequence getTitle() {
		return null;
	}
}
