package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;

/**
 * Dialog button handler that saves the action under the entered name.
 */
class ActionSaveClickListener implements DialogInterface.OnClickListener {
    ActionSaveClickListener(ActionCreatorActivity activity,EditText editText) {
        this.activity=activity;
        this.text=editText;
    }
    final ActionCreatorActivity activity;
    final EditText text;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The name is trimmed, so surrounding spaces are never saved.
            activity.saveAction(text.getText().toString().trim());
            // finish runs only if saveAction does not throw. On a JSONException the activity stays
            // open and says so.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "An error occured while saving the action!", Toast.LENGTH_SHORT).show();
        }
    }
}
