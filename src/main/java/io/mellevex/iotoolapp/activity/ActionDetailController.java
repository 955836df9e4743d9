/*
 * Presents one user-defined action as a card in the detail pane and handles its menu.
 * onReceiveArguments stores the action in the shared ActionListController, and createView inflates
 * the card and puts its name and description views there. onActivityCreated then fills them
 * through refreshDetails, so these calls must run in that order. Editing starts ActionActivity for
 * a result, and onActivityResult takes the saved action back and redraws the card.
 */
package io.mellevex.iotoolapp.activity;

import android.app.AlertDialog;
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
import io.mellevex.iotool.library.actions.ActionListParser;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.actions.model.Parameter;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotool.library.ui.listapi.presenter.NullPresenter;
import io.mellevex.iotoolapp.R;

import java.util.ArrayList;

import org.json.JSONException;

class ActionDetailController extends NullPresenter {
    /**
     * Holds the state this pane reads and writes: the selection, the card views, the host and the
     * activity.
     */
    final ActionListController listController;

    private View view;
    private Button selectButton;

    ActionDetailController(ActionListController c) {
        listController = c;
    }

    @Override
    public void onReceiveArguments(Bundle state, Parcelable args) {
        // Anything other than a UserDefinedAction, null included, is refused with a
        // ClassCastException before the shared selection is touched.
        if (!(args instanceof UserDefinedAction)) {
            throw new ClassCastException(
                    "DetailFragment must receive an argument of type " + UserDefinedAction.class
                            .getSimpleName());
        }
        listController.selectedAction = (UserDefinedAction) args;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("ACTIONS", "CUSTOMIZER RESULTS IN " + requestCode + " " + resultCode);
        // Only the request code used by the edit item below, paired with result
        // RESULT_ACTION_SAVED, is handled; any other result leaves the card as it was.
        if (requestCode == ActionListActivity.RESULT_ACTION_SELECTED
                && resultCode == ActionListActivity.RESULT_ACTION_SAVED) {
            // The edited action comes back under the same "action" extra key that the edit intent
            // used.
            UserDefinedAction returnedAction = intent
                    .getParcelableExtra("action");
            this.listController.selectedAction = returnedAction;
            refreshDetails();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the card views
        listController.cardView = inflater
                .inflate(R.layout.card_user_defined_action, container, false);
        listController.nameView = (TextView) listController.cardView
                .findViewById(R.id.text_action_name);
        listController.descriptionView = (TextView) listController.cardView
                .findViewById(R.id.text_action_description);

        view = listController.cardView;

        selectButton = (Button) view.findViewById(R.id.action_select);
        selectButton.setOnClickListener(new ActionSelectClickListener(this));
        // Only picker mode shows the select button; otherwise it keeps whatever visibility the
        // card layout gives it.
        if (listController.activity.pickerMode) {
            selectButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        refreshDetails();
    }

    /**
     * Sets the name and rebuilds the description as, for each step, the matching plug-in action's
     * label followed by one "parameter = value" line. It dereferences the shared views and
     * selection, so createView and onReceiveArguments must have run first.
     */
    public void refreshDetails() {
        listController.nameView.setText(listController.selectedAction.getName());

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < listController.selectedAction.getActions().size(); i++) {
            // A step that runs another stored action holds no plug-in action and is left out.
            if (listController.selectedAction.getActions().get(i) == null) continue;
            ArrayList<Action> extensionActions = new ArrayList<Action>();
            // The action list from step i's plug-in package is parsed and searched by class name;
            // the bundle at the same index i holds that step's saved values.
            String json = IoToolUtils.getActionRawJson(listController.host,
                    ((Action) listController.selectedAction.getActions().get(i)).getPackageName());
            try {
                ActionListParser jParser = new ActionListParser(json);
                extensionActions.addAll(jParser.parseActions());
                // Every parsed action whose class name equals the step's is printed, so duplicate
                // class names in the JSON would print the step more than once.
                for (Action inAction : extensionActions) {
                    if (inAction.getClassName().compareTo(
                            ((Action) listController.selectedAction.getActions().get(i)).getClassName())
                            == 0) {

                        builder.append(inAction.getLabel());
                        builder.append("\n");

                        Bundle bundle = (Bundle) listController.selectedAction.getBundles().get(i);

                        // Values are keyed by parameter position: for parameters p0 and p1 and a
                        // bundle holding iotool:valuekey0 = 5 and iotool:valuekey1 = on, this
                        // appends the label, then "p0 = 5" and "p1 = on", each on its own line,
                        // where p0 and p1 are the texts that getValue returns.
                        for (int j = 0; j < inAction.getParameters().size(); j++) {
                            builder.append(((Parameter) inAction.getParameters().get(j)).getValue());
                            builder.append(" = ");
                            try {
                                // A missing or null value throws inside this call and is
                                // swallowed, which leaves that line as "p0 = " with nothing after
                                // it.
                                builder.append(bundle.get("iotool:valuekey" + j).toString());
                            } catch (Exception e) {

                            }
                            builder.append("\n");
                        }
                    }
                }
            } catch (JSONException e) {
                // A plug-in whose JSON fails to parse adds nothing for that step; the remaining
                // steps are still listed.
                e.printStackTrace();
            }
        }
        listController.descriptionView.setText(builder.toString());
    }

    @Override
    public int getMenuResource() {
        return R.menu.menu_action_details;
    }

    @Override
    public int getTitleResource() {
        return R.string.action_details_title;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        boolean b = false;

        switch (item.getItemId()) {

            case R.id.action_execute:
                // The snackbar shows before the run. The stored copy is reloaded from ActionStore
                // by id and run, not the in-memory selection.
                Snackbar.make(this.view, "Execute",
                        Snackbar.LENGTH_SHORT).show();
                // Load the stored action and run it
                ActionStore.loadAction(listController.host,
                        IoToolHelper.getDataDirName(listController.activity.getApplicationContext()),
                        listController.selectedAction.getActionId())
                        .run(listController.host,
                                IoToolHelper.getDataDirName(listController.activity.getApplicationContext()),
                                "ExtensionActions");
                b = true;
                break;
            case R.id.action_edit:
                Log.d("ACTION", "ACTION EDIT " + getActivity().toString());
                Snackbar.make(listController.cardView, "Edit",
                        Snackbar.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), ActionActivity.class);
                intent.putExtra("action",
                        listController.selectedAction);
                // This request code is the one that onActivityResult checks, which is how the
                // edited action gets back to this card.
                getActivity().startActivityForResult(intent,
                        ActionListActivity.RESULT_ACTION_SELECTED);
                b = true;
                break;
            case R.id.action_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AlertDialogStyle);
                builder.setMessage(R.string.confirm_delete_recipes);
                builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(this));
                builder.setNegativeButton(R.string.no, new CancelDialogListener(this));
                builder.show();
                b = true;
                break;
            case R.id.action_share:
                // The export task takes a SparseArray of actions; sharing one action puts it at
                // key 0.
                SparseArray actions = new SparseArray<>();
                actions.append(0, this.listController.selectedAction);
                String filePath =
                        IoToolHelper.getDataDir(this.listController.host)
                                + "/Txt/action.txt";
                ActionShareTask actionShareTask = new ActionShareTask(this,
                        this.listController.host, actions, filePath, filePath);
                actionShareTask.execute(new Long[0]);

                b = true;
        }
        return b;
    }
}
