/*
 * Lists triggers in a master-detail screen and reloads them with a background task on creation and
 * on every resume. When started with the ListPicker extra set to true, it acts as a picker. Once
 * returnSelected is set, the next resume returns selectedTrigger as the result and closes the
 * screen. An edit result carrying the changed code stores the returned trigger in the presenter.
 * It then re-runs the detail presenter's setup with the state saved at creation.
 */
package io.mellevex.iotoolapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Trigger;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.List;

public class TriggerListActivity extends MasterActivity {

    /**
     * This code and resultCodeChanged must both match in onActivityResult for a returned trigger
     * to be applied.
     */
    public static int requestCodeEdit = 11;
    public static int resultCodeChanged = 22;

    private Bundle savedState;

    private TriggerListController listController;

    private boolean loadPending = false;
    List triggers;

    Trigger selectedTrigger;

    boolean isListPicker = false;
    boolean returnSelected = false;

    @Override
    public void openDetail(View view, Parcelable item) {
        onTriggerSelected(view, (Trigger) item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so that onActivityResult can pass the original saved state to the detail presenter
        // again.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("io.mellevex.iotool.ListPicker"))
            isListPicker =  getIntent().getBooleanExtra("io.mellevex.iotool.ListPicker", false);

        setEmptyText(R.string.no_triggers);
        setLoading(true);
        new TriggerLoadTask(this).execute();
    }


    @Override
    protected ListPresenter createPresenter(MasterActivity activity) {
        // The controller receives this same list object that the triggers field references.
        triggers = new ArrayList();

        listController = new TriggerListController(this, activity, triggers);
        return listController;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TRIGGER", "On resume");
        // A first start runs both onCreate and onResume, so two load tasks are started in that
        // case.
        if (returnSelected) {
            Intent result = new Intent();
            result.putExtra("Trigger", selectedTrigger);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
        else {
            setLoading(true);
            new TriggerLoadTask(this).execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onTriggerSelected(View view, Trigger item) {
        super.openDetail(view, item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("TRIGGER", "RESULTS IN "+requestCode+" "+resultCode);
        // Any other request/result pair is ignored; when both match, data must be non-null and
        // carry a trigger under the key "trigger".
        if (requestCode == requestCodeEdit && resultCode == resultCodeChanged) {
            TriggerListController tlc = (TriggerListController)getPresenter();
            tlc.trigger = (Trigger)data.getParcelableExtra("trigger");
            Log.d("TRIGGER", "TRIGGER CHANGED : "+tlc.trigger.getComparator());
            tlc.createFragmentPresenter().onActivityCreated(savedState);
        }
    }
}
