package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.mellevex.iotool.library.actions.ActionInputPanel;
import io.mellevex.iotool.library.actions.ActionListParser;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.actions.model.Parameter;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to create a new action, based on any registered action plugin.
 */
public class ActionActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Panel which displays the UI of the selected action
     */
    private ActionInputPanel inputPanel;

    /**
     * Currently selected action plugin
     */
    private Action currentAction = null;

    /**
     * Name of the action
     */
    private EditText nameField;

    /**
     * Save button
     */
    private Button saveButton;

    /**
     * List of actions */
    private List actionList;

    /**
     * Value cache */
    private SparseArray valueBundles;

    /**
     * Database id of the user-defined action being edited. It is set only when the activity is
     * opened with the "action" extra, and saveAction(true) passes it to ActionStore.replaceAction.
     */
    private int userActionId;

    /**
     * Initialize the activity and the UI
     * @param savedInstanceState Saved state, not used
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_action);

        nameField = (EditText) findViewById(R.id.action_name);
        saveButton = (Button) findViewById(R.id.action_save);

        // We want to create a new action which is based on the *Action of a plugin
        if (getIntent().hasExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE")) {
            currentAction = getIntent().getParcelableExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE");
            // If the panel does not exist yet, initialize it
            if (inputPanel == null) {
                // The panel is built from the plugin's action with no stored user action (null),
                // so the fields start without saved values.
                inputPanel = new ActionInputPanel((LinearLayout) findViewById(R.id.action_layout_presenter), currentAction, IoToolHelper.getDataDirName(this), null);
            }
            inputPanel.setInteractive(true);
            TextView tv = (TextView) findViewById(R.id.action_text);
            tv.setText(currentAction.getLabel());

            // Set the savebutton's click listener
            saveButton.setOnClickListener(new ActionClickListener(this));
        } else if (getIntent().hasExtra("action")) {
            // Load existing action
            UserDefinedAction action = getIntent().getParcelableExtra("action");
            nameField.setText(action.getName());
            // Only the first contained action is loaded into the editor; any further actions in
            // the user-defined action are not shown.
            currentAction = (Action) action.getActions().get(0);
            userActionId = action.getActionId();

            // Load raw JSON and parse it
            List actions = new ArrayList();
            // The stored action is matched by class name against the plugin's current action list.
            // If several match, the last one is used. If none match, no panel and no save listener
            // are created.
            String rawJson = IoToolUtils.getActionRawJson(this, currentAction.getPackageName());
            try {
                ActionListParser parser;
                parser = new ActionListParser(rawJson);
                actions.addAll(parser.parseActions());
                Action myActionFromPackage = null;
                // Search for the current action
                for (Action a : (List<Action>) actions) {
                    if (a.getClassName().compareTo(currentAction.getClassName()) == 0) {
                        myActionFromPackage = a;
                    }
                }
                // If an action (based on the class name) was found
                if (myActionFromPackage != null) {
                    if (inputPanel == null) {
                        // The existing user action is passed in so the panel can fill in its
                        // stored values.
                        inputPanel = new ActionInputPanel((LinearLayout) findViewById(R.id.action_layout_presenter), myActionFromPackage, IoToolHelper.getDataDirName(this), action);
                    }
                    inputPanel.setInteractive(true);
                    TextView tv = (TextView) findViewById(R.id.action_text);
                    tv.setText(myActionFromPackage.getLabel());

                    saveButton.setOnClickListener(new ActionActivityClickListener(this));

                }
            } catch (JSONException ex) {
                // If parsing fails, the activity stays open without a panel and without a save
                // listener.
                ex.printStackTrace();
            }
        }
        actionList = new ArrayList();
        // actionList always holds exactly currentAction. If neither extra was given, that entry is
        // null.
        addActions(currentAction);
        valueBundles = new SparseArray();

        // Initialize toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.action_edit_title);

    }

    /**
     * When edit is true, the row userActionId is overwritten; otherwise a new row is inserted. The
     * empty check runs first, so isValidName is never called with an empty name.
     */
    void saveAction(boolean edit) {
        boolean canSave = true;
        if (nameField.getText().toString().compareTo("") == 0) {
            Toast.makeText(this, "Name field must not be empty!", Toast.LENGTH_SHORT).show();
            canSave = false;
        }
        if (canSave && !IoToolHelper.isValidFileName(nameField.getText().toString())) {
            Toast.makeText(this, getString(R.string.err_invalid_name), Toast.LENGTH_SHORT).show();
            canSave = false;
        }

        if (canSave) {
            try {
                // Build a JSONObject with the common information (name, timestamp) about the action
                JSONObject actionFull = new JSONObject();
                actionFull.put("name", nameField.getText().toString());
                actionFull.put("createdon", System.currentTimeMillis());

                // Generate a JSONArray of the actions inside this action, that is the trigger(s)
                // and triggerable(s)
                JSONArray actionData = new JSONArray();

                // The panel's values always go to key 0, which matches the single action at index
                // 0 of copyActions().
                valueBundles.put(0, inputPanel.collectValues());

                List actions = copyActions();
                SparseArray bundles = getValueBundles();

                // For every action save the relevant data (package + classname + values)
                for (int i = 0; i < actions.size(); i++) {
                    Action a = (Action) actions.get(i);
                    // Value bundles are matched to actions by list position, so the indices of
                    // actions and bundles must line up.
                    Bundle values = (Bundle) bundles.get(i);
                    JSONObject actionRef = buildActionJson(a, values);
                    actionData.put(actionRef);
                }

                // Include action data in the full action
                actionFull.put("actions", actionData);

                int id;

                if (edit) {
                    id = ActionStore.replaceAction(IoToolHelper.getDataDirName(getApplicationContext()), actionFull.toString(), userActionId);
                } else {
                    id = ActionStore.insertAction(IoToolHelper.getDataDirName(getApplicationContext()), actionFull.toString());
                    Log.w("IoTool", "id: " + id);
                }

                // Check if the action was written to the database
                if (id > -1) {
                    // Sent before finishing so the service is told to update with the changed
                    // action.
                    sendUpdateBroadcast();
                    Intent result = new Intent();
                    // The returned UserDefinedAction is rebuilt from the same JSON that was just
                    // stored, using the id the store returned.
                    UserDefinedAction udaction = new UserDefinedAction(getApplicationContext(), id, actionFull.toString(), IoToolHelper.getDataDirName(getApplicationContext()));
                    result.putExtra("action", udaction);
                    setResult(ActionListActivity.RESULT_ACTION_SAVED, result);
                    finish();
                } else {
                    Toast.makeText(this, "An error occured while saving the action!", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        }
    }

    public void sendUpdateBroadcast() {
        Intent i = new Intent("io.mellevex.iotool.ServiceCommand");
        i.putExtra("io.mellevex.iotool.ServiceCommandType", "Update");
        sendBroadcast(i);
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
        // index is the parameter's position. Values are read from "iotool:valuekey" + index; for
        // example, the third parameter uses "iotool:valuekey2". These keys must match the ones the
        // input panel writes.
        int index = 0;
        // Iterate over the parameters a write them to the array
        for (Parameter p : (List<Parameter>) parameters) {
            JSONObject param = new JSONObject();
            param.put("type", p.getName());


            // The parameter's type name picks the Bundle getter. A missing key yields the getter's
            // default (false, 0 or null). The password branch needs its char array to be present
            // before it is turned into a String.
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

    private void addActions(Action... aList) {
        for (Action a : aList) {
            actionList.add(a);
        }
    }

    private List copyActions() {
        // Returns a copy, so later changes to actionList do not affect a save already in progress.
        return new ArrayList(actionList);
    }

    private SparseArray getValueBundles() {
        return valueBundles;
    }
}
