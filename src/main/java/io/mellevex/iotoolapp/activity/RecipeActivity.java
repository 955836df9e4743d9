/*
 * Edits or creates a recipe that pairs a trigger with an action under a name and description. When
 * started with a recipe extra, onCreate loads the recipe's trigger and action by id and fills the
 * form; otherwise the form starts empty and recipeId stays -1. Picked triggers and actions come
 * back through onActivityResult, which also marks them selected. saveRecipe, called from the save
 * listener, validates the form and stores the recipe through IoToolHelper. It then tells the
 * service to update and returns the saved recipe to the caller before finishing.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Recipe;
import io.mellevex.iotoolapp.model.Trigger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeActivity extends AppCompatActivity {

    private TextView triggerView;
    private TextView actionView;
    private EditText nameField;
    private EditText descriptionField;
    private Button saveButton;
    /**
     * Both flags gate saving. They turn true only once a trigger or action object has been set,
     * either by loading an existing recipe or by a successful pick.
     */
    private boolean triggerSelected = false, actionSelected;

    /**
     * -1 marks a recipe not yet stored; saveRecipe replaces it with the id returned by a
     * successful save.
     */
    long recipeId = -1;

    private Trigger trigger = null;
    private Recipe recipe = null;
    private UserDefinedAction action = null;
    /**
     * This value is written into the saved JSON unchanged. It defaults to 1 for a new recipe and
     * keeps the stored value when editing, so saving never changes it.
     */
    private int activeFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra, recipe stays null and every block below that needs one is skipped.
        if(getIntent().hasExtra("recipe")) {
            recipe = getIntent().getParcelableExtra("recipe");
        }

        if(recipe != null) {
            recipeId = recipe.getId();
            activeFlag = recipe.getActive();
        }

        setContentView(R.layout.activity_recipe);

        triggerView = (TextView) findViewById(R.id.recipe_trigger);
        triggerView.setOnClickListener(new RecipeTriggerPickListener(this));

        actionView = (TextView) findViewById(R.id.recipe_action);
        actionView.setOnClickListener(new RecipeActionPickListener(this));

        nameField = (EditText) findViewById(R.id.recipe_name);
        descriptionField = (EditText) findViewById(R.id.recipe_description);

        saveButton = (Button) findViewById(R.id.recipe_save);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.recipe_edit_title);

        if(recipe != null) {
            // The recipe holds only ids. The trigger is looked up by id and parsed from JSON, and
            // the action is loaded from the app data directory.
            trigger = Trigger.fromJson(IoToolHelper.getTrigger(RecipeActivity.this, recipe.getTrigger()));
            triggerView.setText(trigger.getName());
            triggerView.setTextColor(getResources().getColor(R.color.color_primary));
            triggerSelected = true;

            action = ActionStore.loadAction(getApplicationContext(), IoToolHelper.getDataDirName(getApplicationContext()), recipe.getAction());
            actionView.setText(action.getName());
            actionView.setTextColor(getResources().getColor(R.color.color_primary));
            actionSelected = true;

            nameField.setText(recipe.getName());
            descriptionField.setText(recipe.getDescription());
        }

        saveButton.setOnClickListener(new RecipeSaveClickListener(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are ignored, and a cancelled pick leaves the
        // previous choice and its flag unchanged.
        if(requestCode == 19201) {
            Log.d("RECIPE Trigger", ""+resultCode);
            if(resultCode == RESULT_OK) {
                trigger = data.getParcelableExtra("Trigger");
                triggerView.setText(trigger.getName());
                triggerView.setTextColor(getResources().getColor(R.color.color_primary));
                triggerSelected = true;
            }
        } else if(requestCode == 19301) {
            Log.d("RECIPE ACTION", ""+resultCode);
            if(resultCode == RESULT_OK) {
                action = data.getParcelableExtra("Action");
                actionView.setText(action.getName());
                actionView.setTextColor(getResources().getColor(R.color.color_primary));
                actionSelected = true;
            }
        }
    }

    /**
     * update picks the saveRecipe overload that also takes recipeId; the flag comes from the
     * caller, and recipeId itself is not checked here.
     */
    final void saveRecipe(boolean update) {
        // true means no check has failed yet. Each later check runs only while it is still true,
        // so only the first failure shows a toast. For example, with no trigger and an empty name,
        // only the select-trigger message appears.
        boolean error = true;

        if(!triggerSelected) {
            Toast.makeText(RecipeActivity.this, getString(R.string.err_select_trigger), Toast.LENGTH_SHORT).show();
            error = false;
        }
        if(error && !actionSelected) {
            Toast.makeText(RecipeActivity.this, getString(R.string.err_select_action), Toast.LENGTH_SHORT).show();
            error = false;
        }
        if(error && nameField.getText().toString().compareTo("") == 0) {
            Toast.makeText(RecipeActivity.this, "Name field must not be empty!", Toast.LENGTH_SHORT).show();
            error = false;
        }
        // The name must also pass IoToolHelper's file-name check.
        if(error && !IoToolHelper.isValidFileName(nameField.getText().toString())) {
            Toast.makeText(RecipeActivity.this, getString(R.string.err_invalid_name),Toast.LENGTH_SHORT).show();
            error = false;
        }

        if(error) {
            JSONObject json = new JSONObject();
            try {
                json.put("name", nameField.getText().toString());
                json.put("description", descriptionField.getText().toString());
                // The creation time is set to now on every save, including updates.
                json.put("created", System.currentTimeMillis());
                json.put("trigger", trigger.getId());
                json.put("action", action.getActionId());
                json.put("active", activeFlag);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long savedId;
            if(update) {
                savedId = IoToolHelper.saveRecipe(RecipeActivity.this, recipeId, json.toString());
            } else {
                savedId = IoToolHelper.saveRecipe(RecipeActivity.this, json.toString());
            }

            // On success the recipe is sent back with its id. On failure the activity stays open
            // with its inputs and id intact.
            if(savedId > -1) {
                recipeId = savedId;
                Toast.makeText(RecipeActivity.this, "Recipe saved!", Toast.LENGTH_SHORT).show();

                try {
                    // Adding the id before Recipe.fromJson makes the returned recipe carry the
                    // saved id, which the JSON built above lacks.
                    json.put("id", recipeId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                broadcastUpdate();

                Intent result = new Intent();
                result.putExtra("recipe", Recipe.fromJson(json));
                // This uses the list screen's result code (22) rather than RESULT_OK.
                setResult(RecipeListActivity.RESULT_CODE, result);
                finish();
            } else {
                Toast.makeText(RecipeActivity.this, "An error occured while saving the recipe!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Broadcast an update command to the service.
     */
    public void broadcastUpdate() {
        // This is sent as a global broadcast with the command type Update, so any receiver
        // registered for this action, such as the session list's, gets it too.
        Intent intent = new Intent("io.mellevex.iotool.ServiceCommand");
        intent.putExtra("io.mellevex.iotool.ServiceCommandType", "Update");
        sendBroadcast(intent);
    }
}
