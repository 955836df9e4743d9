package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.actions.model.EnumeratedParameter;
import io.mellevex.iotool.library.actions.model.Parameter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.adapter.ActionAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to create a new action
 */
public class ActionCreatorActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * RecyclerView to display the actions to combine
     */
    private RecyclerView recyclerView;

    /**
     * Adapter for the recyclerview
     */
    private ActionAdapter adapter;

    /**
     * Initialize the activity
     * @param savedInstanceState Not used
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_action_creator);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // Initialize and setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        // assert is only evaluated when assertions are enabled, so a missing toolbar is not caught
        // here.
        assert toolbar != null;
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.activity_title_action_creator));

        setupRecyclerView();

        // Create a new action adapter instance
        adapter = new ActionAdapter(true);

        // If we received an initial action add it to the list
        if (getIntent().hasExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE")) {
            Action action = getIntent().getParcelableExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE");
            // This loop only logs enumerated parameters and does not change the action.
            for (Parameter p : (List<Parameter>) action.getParameters()) {
                if (p instanceof EnumeratedParameter) {
                   Log.d("IoTool", p.getValue() + " is enumerated");
                }
            }
            adapter.addActions(action);
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * Initalize the recyclerview
     * <p>
     * First configure the item animator, then the layout manager with a vertical linear layout,
     * and configure the items to have a fixed size.
     */
    private void setupRecyclerView() {
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        // Set animation time to 0
        // TODO: Try again to use another interval
        recyclerView.getItemAnimator().setChangeDuration(0L);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's size does not depend on its contents, so adapter changes do not
        // trigger a full re-layout.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_creator, menu);
        return true;
    }

    /**
     * Eventhandler for every menuitem in the toolbar, calls every method accordingly
     * @param item Item that was clicked
     * @return Success of the operation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {

            case R.id.action_finish:
                // If a save action was selected open the save dialog to obtain the new action name
                showSaveDialog();
                // Marked handled so the superclass does not also process the save item.
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Open the "save dialog" where it is possible to enter a name for the action
     */
    private void showSaveDialog() {
        // Use a dialog builder to generate the dialog
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        EditText editText = new EditText(this);
        editText.setHint(R.string.new_action_name);
        builder.setView(editText);

        builder.setTitle(getString(R.string.save_action));
        // Set the save button and its click listener
        builder.setPositiveButton(getString(R.string.save), new ActionSaveClickListener(this, editText));

        builder.show();
    }

    /**
     * Build internal structure of an action and save it to the database
     *
     * <p>
     * The method starts with copying the items of the datasource and collecting the arguments
     * of these items.
     * Afterwards, the method iterates over the datasource and generates a JSONObject describing the
     * action that the datasource represents. For these JSONObjects it is neccessary to collect the
     * actions values.
     *
     * The method takes the name which was entered before to built a JSONObject with
     * the following structure:
     *
     *JSONObject full = {
     *     name = "this is a demo name"
     *     createdon = 507673876600L (time in millis)
     *     actions = [](the above JSONObjects)
     * }
     *
     *
     */
    final void saveAction(String name) throws JSONException {
        // Build a JSONObject with the common information (name, timestamp) about the action
        JSONObject actionFull = new JSONObject();
        actionFull.put("name", name);
        actionFull.put("createdon", System.currentTimeMillis());

        // Generate a JSONArray of the actions inside this action, that is the trigger(s)
        // and triggerable(s)
        JSONArray actionData = new JSONArray();

        // With no adapter, the stored action still gets an empty "actions" array.
        if (adapter != null) {
            List actions = adapter.getActions();
            // State bundles are keyed by adapter position, and index i must refer to the same
            // action in both collections.
            SparseArray bundles = adapter.getStateBundles();

            // For every action save the relevant data (package + classname + values)
            for (int i = 0; i < actions.size(); i++) {
                Action a = (Action) actions.get(i);
                Bundle values = (Bundle) bundles.get(i);
                JSONObject actionRef = buildActionJson(a, values);
                actionData.put(actionRef);
            }
        }

        // Include action data in the full action
        actionFull.put("actions", actionData);
        // The insert call happens inside this log statement, so removing the log line also removes
        // the database write.
        Log.w("IoTool", "id: " + (long)ActionStore.insertAction(IoToolHelper.getDataDirName(getApplicationContext()), actionFull.toString()));
    }

    /**
     * Builds a JSONObject containing the action package, classname and the values of the params
     *
     * @param action Action plugin to generate data for
     * @param values Bundle containing the values of the action
     * @return Generated JSONObject
     * @throws JSONException thrown if something went wrong
     */
    private JSONObject buildActionJson(Action action, Bundle values) throws JSONException {
        JSONObject actionReference = new JSONObject();
        actionReference.put("package", action.getPackageName());
        actionReference.put("classname", action.getClassName());
        JSONArray params = new JSONArray();
        List parameters = action.getParameters();
        // Values are keyed "iotool:valuekey" + parameter position; for example, the first
        // parameter uses "iotool:valuekey0".
        int index = 0;
        // Iterate over the parameters a write them to the array
        for (Parameter p : (List<Parameter>) parameters) {
            JSONObject param = new JSONObject();
            param.put("type", p.getName());

            // The parameter type name selects the Bundle getter. Integer and list-spinner
            // parameters are both stored as int, and passwords as a char array.
            if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputBoolean")) {
                param.put("value", values.getBoolean("iotool:valuekey" + index));
            } else if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputInteger") || p.getName().equals("io.mellevex.iotool.actions.input.ActionInputListSpinner")) {
                param.put("value", values.getInt("iotool:valuekey" + index));
            } else if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputPassword")) {
                param.put("value", new String(values.getCharArray("iotool:valuekey" + index)));
            } else {
                param.put("value", values.getString("iotool:valuekey" + index));
            }

            params.put(param);

            index++;
        }
        actionReference.put("params", params);
        return actionReference;
    }
}
