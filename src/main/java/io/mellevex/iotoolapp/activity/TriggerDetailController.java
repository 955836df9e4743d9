/*
 * Shows one trigger on a detail card and handles its menu. All state lives on the parent
 * TriggerListController. onReceiveArguments stores the trigger there, createView inflates the card
 * and keeps its views there, and updateViews fills them from the trigger, so createView must run
 * before updateViews. Edit opens TriggerActivity and then takes back a changed trigger in
 * onActivityResult and redraws; share exports the trigger to a text file; delete asks for
 * confirmation first.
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
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Trigger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

class TriggerDetailController extends BasePresenter {
    TriggerDetailController(TriggerListController controller) {
        this.controller=controller;
    }
    final TriggerListController controller;
    @Override
    public int getMenuResource() {
        return R.menu.menu_trigger_details;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onReceiveArguments(Bundle savedInstanceState,Parcelable extras) {
        // A null argument also fails this test, since instanceof is false for null, so no null
        // trigger is stored from here.
        if (!(extras instanceof Trigger)) {
            throw new ClassCastException("DetailFragment must receive an argument of type " + Trigger.class.getSimpleName());
        }

        // This is written to the list controller, so each new detail overwrites the one current
        // trigger that the select button and the menu actions read.
        this.controller.trigger= (Trigger) extras;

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
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        Log.d("TRIGGER","CUSTOMIZER RESULTS IN "+requestCode+" "+resultCode);
        // Only a result from the edit action below with resultCode changed replaces the trigger.
        // Any other result leaves the card as it is.
        if (requestCode== TriggerListActivity.requestCodeEdit && resultCode == TriggerListActivity.resultCodeChanged) {
            controller.trigger = (Trigger) data.getParcelableExtra("trigger");
            updateViews();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        Log.d("TRIGGER","ON DESTROY");
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.trigger_execute:
                Snackbar.make(controller.rootView, "Execute", Snackbar.LENGTH_SHORT).show();
                return true;
            case R.id.trigger_edit:
                Log.d("TRIGGER","TRIGGER EDIT "+getActivity().toString());
                Snackbar.make(controller.rootView, "Edit", Snackbar.LENGTH_SHORT).show();
                // The edit screen gets the whole trigger as a parcelable extra, and
                // requestCodeEdit is the value onActivityResult checks before accepting its
                // result.
                final Intent editIntent = new Intent(getActivity(), TriggerActivity.class);
                editIntent.putExtra("trigger",controller.trigger);
                getActivity().startActivityForResult(editIntent, TriggerListActivity.requestCodeEdit);
                return true;
            case R.id.trigger_share:
                // The export task takes a SparseArray, so the single trigger goes in at key 0. The
                // same file path under the data directory is passed for both path arguments.
                SparseArray<Trigger> triggerSparseArray = new SparseArray<>();
                triggerSparseArray.append(0, controller.trigger);
                String exportPath = IoToolHelper.getDataDir(controller.hostActivity) + "/Txt/trigger.txt";
                new TriggerExportTask(this,controller.hostActivity,triggerSparseArray,exportPath,exportPath).execute();
                return true;
            case R.id.trigger_delete:
                // Deletion happens only in the positive listener; showing the dialog changes
                // nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
                builder.setMessage(R.string.confirm_delete_recipes);
                builder.setPositiveButton(R.string.yes, new TriggerDeleteListener(this));
                builder.setNegativeButton(R.string.no, new TriggerCancelListener(this));
                builder.show();

                return true;
            default:
                return false;
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.trigger_details_title;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // With attachToRoot false the card is returned unattached, and the caller adds it to the
        // container.
        controller.rootView = inflater.inflate(R.layout.card_trigger, container, false);
        controller.nameView = (TextView) controller.rootView.findViewById(R.id.text_trigger_name);
        controller.descriptionView = (TextView) controller.rootView.findViewById(R.id.text_trigger_description);
        controller.typeView = (TextView) controller.rootView.findViewById(R.id.text_trigger_type);
        controller.summaryView = (TextView) controller.rootView.findViewById(R.id.text_trigger_summary);
        controller.selectButton = (Button) controller.rootView.findViewById(R.id.btn_select);
        controller.selectButton.setOnClickListener(new SelectClickListener(this));
        // The select button appears only in list-picker mode; otherwise it is removed from the
        // layout.
        if (!controller.activity.isListPicker){
            controller.selectButton.setVisibility(View.GONE);
        }

        return controller.rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        updateViews();
    }

    public void updateViews() {
        controller.nameView.setText(controller.trigger.getName());
        Date nd = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, hh:mm a;");
        controller.descriptionView.setText(controller.trigger.getDescription());
        // Upper-casing with a fixed locale lets lower-case codes such as tt1 match, whatever the
        // device language. A type that matches no case keeps this code as its label and leaves the
        // summary text unchanged.
        String typeString = controller.trigger.getType().toUpperCase(Locale.US);
        Calendar cal = new GregorianCalendar();
        switch (typeString) {
            case "TT1":
                typeString = controller.activity.getString(R.string.trigger_type_1);
                // For example, getters returning AVG, S1, >, 5.5, 10 and s give IF AVG(S1) > 5.5
                // IN LAST 10 s.
                controller.summaryView.setText("IF " + controller.trigger.getFunction()+"("+controller.trigger.getSensor()+")" +
                        " "+ controller.trigger.getComparator() + " " + controller.trigger.getValue() +
                        " IN LAST " + controller.trigger.getScope() + " " + controller.trigger.getScopeUnits());
                break;
            case "TT2":
                typeString = controller.activity.getString(R.string.trigger_type_2);
                cal.setTimeInMillis(controller.trigger.getDate());
                // HOUR_OF_DAY is the 24-hour field, and fields are not zero-padded. For
                // example, 3 March 2024 14:05:07 shows as "3.3.2024 14:5:7".
                controller.summaryView.setText("IF TIME " + controller.trigger.getComparator() +
                        " " + cal.get(Calendar.DAY_OF_MONTH)+"."+
                        (cal.get(Calendar.MONTH)+1)+"."+
                        cal.get(Calendar.YEAR)+" "+
                        cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND));
                break;
            // Only the time of day and the days are shown. The same 24-hour, unpadded format
            // applies.
            case "TT3":
                typeString = controller.activity.getString(R.string.trigger_type_3);
                cal.setTimeInMillis(controller.trigger.getDate());
                String dayString = "";
                // Days are stored as comma-separated indexes from 0 for Monday to 6 for Sunday, so
                // each entry must parse to a number from 0 to 6. For example, 0,4 shows as Monday,
                // Friday.
                String[] numericDays = controller.trigger.getDays().split(",");
                String[] daysOfWeek = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
                for (String day : numericDays) {
                    // The separator goes in only before the second and later names.
                    if (dayString.compareTo("") != 0) {dayString += ", ";}
                    dayString += daysOfWeek[Integer.parseInt(day)];
                }
                controller.summaryView.setText("AT " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND) + " ON " + dayString);
                break;
        }
        // typeString is the localized type name here, or the raw upper-cased code for an unknown
        // type.
        controller.typeView.setText(controller.activity.getString(R.string.trigger_type, typeString));
    }
}
