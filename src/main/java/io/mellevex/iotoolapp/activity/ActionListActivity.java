/*
 * Lists the user's saved actions on a master list screen and can also act as a picker that hands
 * one action back to its caller. onCreate reads the picker flags from the intent, and onResume
 * then either returns selectedAction as the result or starts a loader that refills the list. The
 * actions list made in createPresenter is the same instance held by the controller, so both work
 * on shared contents. Request 19001 receives a chosen action type and opens ActionActivity to
 * build a new action of that type.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;

import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;
import io.mellevex.iotoolapp.R;

import java.util.ArrayList;
import java.util.List;

public class ActionListActivity extends MasterActivity {

    /**
     * Public result codes; ActionActivity finishes with RESULT_ACTION_SAVED after writing an
     * action to the store.
     */
    public static int RESULT_ACTION_SELECTED = 11;
    public static int RESULT_ACTION_SAVED = 22;

    boolean pickerMode = false;
    boolean finishWithResult = false;
    private boolean openedFromSensorChooser = false;
    /**
     * Stays -1 unless the sensor chooser extra is present, which is also the fallback when that
     * extra has no position.
     */
    private int sensorChooserPosition = -1;

    List actions;
    UserDefinedAction selectedAction;
    ActionListController listController;

    /**
     * The cast selects the UserDefinedAction overload below, which passes the action to the
     * superclass; any other Parcelable type throws ClassCastException here.
     */
    @Override
    public void openDetail(View v, Parcelable a) {
        UserDefinedAction action = (UserDefinedAction) a;
        openDetail(v, action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("io.mellevex.iotool.ListPicker")) {
            pickerMode = getIntent().getBooleanExtra("io.mellevex.iotool.ListPicker", false);
        }

        // This block runs second and sets pickerMode to true whenever the extra exists, even if
        // its boolean is false, so it overrides the ListPicker flag.
        if (getIntent().hasExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra")) {
            openedFromSensorChooser = getIntent().getBooleanExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra", false);
            sensorChooserPosition = getIntent().getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra", -1);
            pickerMode = true;
        }

        setEmptyText(R.string.no_actions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When true, selectedAction must be non-null, since it is read for the preference and the
        // result.
        if (finishWithResult) {
            if (openedFromSensorChooser) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // The key is the resource string with the position appended, so position 2 writes
                // under that string plus "2"; the value is the action id as text, and commit
                // writes it before the activity finishes.
                editor.putString(getString(R.string.preference_key_btn) + sensorChooserPosition, String.valueOf(selectedAction.getActionId()));
                editor.putString(getString(R.string.preference_key_btn_type) + sensorChooserPosition, "Action");
                editor.commit();
            }
            Intent output = new Intent();
            output.putExtra("Action", selectedAction);
            setResult(RESULT_OK, output);
            finish();
        } else {
            // Reloads on every resume, so actions saved or changed in another screen show up when
            // the user comes back.
            setLoading(true);
            ActionListLoader loader = new ActionListLoader(this);
            loader.execute();
        }
    }

    @Override
    protected ListPresenter createPresenter(MasterActivity activity) {

        actions = new ArrayList();
        listController = new ActionListController(this, activity, actions);
        return listController;
    }

    public void openDetail(View v, UserDefinedAction action) {
        super.openDetail(v, action);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Response from the action type chooser: open the editor for the chosen action type
            case 19001:
                if (resultCode == RESULT_OK) {
                    Action action = data.getParcelableExtra("io.mellevex.iotool.SensorChooserIDExtra");
                    Intent intent = new Intent(getApplicationContext(), ActionActivity.class);
                    intent.putExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE", action);
                    // Started without a request code, so the editor's result is not delivered back
                    // to onActivityResult.
                    startActivity(intent);
                }
                break;
        }
    }

}
