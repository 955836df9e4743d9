/*
 * Edits and saves one trigger of type TT1, TT2 or TT3. Each type has its own layout, and a TT1
 * trigger can also be evaluated against stored sensor data. onCreate reads either a parcelled
 * Trigger (editing, which keeps its id in savedId) or only a type string from the launching
 * intent, then inflates the matching form, pre-fills it and wires helper listeners built with this
 * activity. updateExecuteButton gates the execute button on flag fields and parsed input.
 * validateAndSave relies on that button state before it writes the form as JSON through
 * IoToolHelper.saveTrigger. After a successful save it broadcasts an update command, hands the
 * saved Trigger back to the caller and finishes; onDestroy removes pending tasks from both
 * handlers.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.base.DataReader;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Trigger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are held in fields so later callbacks such as updateExecuteButton, executeTrigger and
 * validateAndSave can read them. Which fields are non-null depends on triggerType: for example,
 * functionSpinner and scopeField exist only in the TT1 layout, and dayField only in TT2.
 */
public class TriggerActivity extends android.support.v7.app.AppCompatActivity {

    private EditText nameField;

    private EditText descriptionField;
    /**
     * Shows the chosen sensor id. Its text is the sensor passed to DataReader and saved under
     * "sensor", and onActivityResult sets it from the returned extra.
     */
    private TextView sensorView;

    EditText valueField;

    EditText scopeField;

    private Spinner scopeUnitSpinner;

    private Spinner functionSpinner;

    Spinner comparatorSpinner;

    Spinner intervalUnitSpinner;

    EditText intervalField;

    TextView verdictView;

    TextView elapsedView;

    Button executeButton;

    Button cancelButton;

    private Button saveButton;

    /**
     * Taken from the parcelled trigger when editing. It selects the layout, the validation branch,
     * the JSON keys saved and the task removed in onDestroy.
     */
    String triggerType;

    /**
     * Starts false, so a new TT1 form cannot be executed until onActivityResult delivers a sensor;
     * TT2, TT3 and edited triggers set it true in onCreate.
     */
    private boolean inputsReady = false;

    /**
     * Both handlers are created with the activity and bound to the looper of the thread that
     * constructs it; onDestroy uses them to drop pending task callbacks.
     */
    final Handler triggerHandler = new Handler();

    final Handler elapsedHandler = new Handler();

    /**
     * Milliseconds shown in elapsedView, raised by 200 per incrementElapsed call and reset to 0 in
     * onDestroy.
     */
    long elapsedMillis = 0;

    /**
     * Result of the last executeTrigger run. It persists between runs, so MIN and MAX reseed it
     * from the first row rather than comparing against the old value.
     */
    double triggerValue = 0;

    /**
     * Wall-clock bounds of the last executeTrigger call, logged as its execution time.
     */
    long startTime, endTime;

    /**
     * -1 means the trigger has not been stored yet. It is overwritten with the result of
     * saveTrigger, and a value above -1 counts as a successful save.
     */
    long savedId = -1;

    Trigger trigger = null;

    EditText dayField;

    EditText monthField;

    EditText yearField;

    EditText hourField;

    EditText minuteField;

    EditText secondField;

    /**
     * Built in validateAndSave for TT2 and TT3 from the form fields, with milliseconds zeroed, and
     * saved as "date" in epoch milliseconds.
     */
    Calendar scheduledDate;

    long triggerStamp;

    /**
     * One flag per weekday, index 0 for Monday through 6 for Sunday, matching daysArr and the
     * indices stored in the "days" string.
     */
    private boolean[] selectedDays;

    public ListView daysListView;

    Spinner executionSpinner;

    /**
     * updateExecuteButton needs both flags true. onCreate sets dateSet for TT2 and TT3, daysSet
     * for TT3, and both for any edited trigger.
     */
    boolean daysSet;

    boolean dateSet;

    /**
     * onDestroy removes one task per type from triggerHandler: valueTask for TT1, timeTask for TT2
     * and scheduleTask for TT3. For TT1 it also removes elapsedTask from elapsedHandler.
     */
    public Runnable valueTask = new TriggerTimerRunnable(this);

    public Runnable timeTask = new TriggerCheckRunnable(this);

    public Runnable scheduleTask = new ScheduleCheckRunnable(this);

    public Runnable elapsedTask = new TriggerRefreshRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An incoming parcelled trigger means editing: its type overrides any TriggerType extra,
        // and its id and stored values are used below.
        if(getIntent().hasExtra("trigger")) {
            this.trigger = getIntent().getParcelableExtra("trigger");
            triggerType = this.trigger.getType();
        } else {
            triggerType = getIntent().getStringExtra("TriggerType");
        }

        Log.d("TRIGGER", "Trigger type = " + triggerType);

        // The first entry of both the function and comparator arrays is a filler shown before a
        // real choice is made.
        String[] functionArray = new String[]{"_____", "VALUE", "MIN", "MAX", "AVG"};
        String[] comparatorArray = new String[]{"__", "<", "<=", "=", ">=", ">"};
        ArrayAdapter<String> comparatorSpinnerAdapter = new ArrayAdapter<>(TriggerActivity.this, R.layout.spinner_item, comparatorArray);
        // This four-unit list is shared by the TT1 and TT2 interval spinners. The TT1 scope
        // spinner uses a seven-unit list, whose positions executeTrigger maps to Calendar fields.
        final String[] timeComparatorArray = new String[]{"seconds", "minutes", "hours", "days"};
        ArrayAdapter<String> timeComparatorSpinnerAdapter = new ArrayAdapter<>(TriggerActivity.this, R.layout.spinner_item, timeComparatorArray);


        String[] daysArr = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

        ArrayList<String> items = new ArrayList<>(Arrays.asList(daysArr));
        // The calendar starts at the current time and pre-fills the TT2 and TT3 time fields. For
        // an edited TT2 or TT3 trigger it is first moved to the stored date, so the fields show
        // the saved moment.
        Calendar calendar = new GregorianCalendar();
        selectedDays = new boolean[items.size()];

        if(this.trigger != null) {
            savedId = this.trigger.getId();
            if(this.trigger.getType().compareTo("TT2") == 0 || this.trigger.getType().compareTo("TT3") == 0) {
                calendar.setTimeInMillis(this.trigger.getDate());
            }
        }

        switch(triggerType) {
            case "TT1":
                setContentView(R.layout.activity_trigger);

                functionSpinner = (Spinner) findViewById(R.id.trigger_type);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(TriggerActivity.this, R.layout.spinner_item, functionArray);
                functionSpinner.setAdapter(adapter);
                functionSpinner.setOnItemSelectedListener(new TriggerSpinnerListener(this));

                comparatorSpinner = (Spinner) findViewById(R.id.trigger_comparator);
                comparatorSpinner.setAdapter(comparatorSpinnerAdapter);
                comparatorSpinner.setOnItemSelectedListener(new FlagSpinnerListener(this));

                valueField = (EditText) findViewById(R.id.trigger_value);

                this.sensorView = (TextView) findViewById(R.id.trigger_sensor);
                this.sensorView.setOnClickListener(new ButtonChooserClickListener(this));

                scopeField = (EditText) findViewById(R.id.trigger_scope);
                scopeUnitSpinner = (Spinner) findViewById(R.id.trigger_scope_unit);
                String[] timeArray = new String[]{"seconds", "minutes", "hours", "days", "weeks", "months", "years"};
                ArrayAdapter<String> spinnerFieldArrayAdapter = new ArrayAdapter<>(TriggerActivity.this, R.layout.spinner_item, timeArray);
                scopeUnitSpinner.setAdapter(spinnerFieldArrayAdapter);

                intervalField = (EditText) findViewById(R.id.trigger_interval);
                intervalUnitSpinner = (Spinner) findViewById(R.id.trigger_interval_unit);
                intervalUnitSpinner.setAdapter(timeComparatorSpinnerAdapter);

                verdictView = (TextView) findViewById(R.id.trigger_verdict);
                elapsedView = (TextView) findViewById(R.id.trigger_elapsed);

                executeButton = (Button) findViewById(R.id.trigger_execute);
                cancelButton = (Button) findViewById(R.id.trigger_cancel);

                nameField = (EditText) findViewById(R.id.trigger_name);
                descriptionField = (EditText) findViewById(R.id.trigger_description);
                saveButton = (Button) findViewById(R.id.trigger_save);
                break;
            case "TT2":
                setContentView(R.layout.time_trigger_form);

                comparatorSpinner = (Spinner)findViewById(R.id.time_trigger_comparator);
                comparatorSpinner.setAdapter(comparatorSpinnerAdapter);
                comparatorSpinner.setOnItemSelectedListener(new ThresholdSpinnerListener(this));

                dayField = (EditText)findViewById(R.id.time_trigger_day);
                dayField.setText(String.valueOf(calendar.get(Calendar.DATE)));
                monthField = (EditText)findViewById(R.id.time_trigger_month);
                // Calendar.MONTH counts from 0, so 1 is added for display and validateAndSave
                // subtracts it again; for example, March is held as 2 and shown as 3.
                monthField.setText(String.valueOf(calendar.get(Calendar.MONTH)+1));
                yearField = (EditText)findViewById(R.id.time_trigger_year);
                yearField.setText(String.valueOf(calendar.get(Calendar.YEAR)));

                hourField = (EditText)findViewById(R.id.time_trigger_hour);
                hourField.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
                minuteField = (EditText)findViewById(R.id.time_trigger_minute);
                minuteField.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
                secondField = (EditText)findViewById(R.id.time_trigger_second);
                secondField.setText(String.valueOf(calendar.get(Calendar.SECOND)));

                String[] executionArray = new String[]{"once", "repeatedly"};
                ArrayAdapter<String> executionSpinnerAdapter = new ArrayAdapter<>(TriggerActivity.this, R.layout.spinner_item, executionArray);
                executionSpinner = (Spinner)findViewById(R.id.time_trigger_execution);
                executionSpinner.setAdapter(executionSpinnerAdapter);
                executionSpinner.setOnItemSelectedListener(new IntervalVisibilityListener(this));

                intervalField = (EditText) findViewById(R.id.time_trigger_interval);

                intervalUnitSpinner = (Spinner) findViewById(R.id.time_trigger_interval_unit);
                intervalUnitSpinner.setAdapter(timeComparatorSpinnerAdapter);

                verdictView = (TextView) findViewById(R.id.time_trigger_verdict);

                executeButton = (Button) findViewById(R.id.time_trigger_execute);
                cancelButton = (Button) findViewById(R.id.time_trigger_cancel);

                nameField = (EditText) findViewById(R.id.time_trigger_name);
                descriptionField = (EditText) findViewById(R.id.time_trigger_description);
                saveButton = (Button) findViewById(R.id.time_trigger_save);

                this.dateSet = true;
                this.inputsReady = true;
                break;
            case "TT3":
                setContentView(R.layout.schedule_trigger_form);

                hourField = (EditText)findViewById(R.id.schedule_trigger_hour);
                hourField.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
                minuteField = (EditText)findViewById(R.id.schedule_trigger_minute);
                minuteField.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
                secondField = (EditText)findViewById(R.id.schedule_trigger_second);
                secondField.setText(String.valueOf(calendar.get(Calendar.SECOND)));

                if(this.trigger != null) {
                    // Stored days are comma-separated indices. Each index turns on its matching
                    // flag, and flags already on stay on; for example, "0,2" marks Monday and
                    // Wednesday.
                    String[] selectedDayObjs = this.trigger.getDays().split(",");

                    for(String itemNumber : selectedDayObjs) {
                        for(int i = 0; i < selectedDays.length; i++) {
                            selectedDays[i] = selectedDays[i] || Integer.parseInt(itemNumber) == i;
                        }
                    }
                } else {
                    // A new schedule starts with only today ticked. Index i maps to Calendar day
                    // i+2, with 8 wrapping to 1, because Calendar numbers Sunday 1 and Monday 2;
                    // on a Sunday only i=6 (8 → 1) is true.
                    for(int i = 0; i < selectedDays.length; i++) {
                        int modV = i+2;
                        if(modV == 8) {
                            modV = 1;
                        }
                        selectedDays[i] = calendar.get(Calendar.DAY_OF_WEEK) == modV;
                    }
                }

                daysListView = (ListView) findViewById(R.id.daysList);

                // The items come from buildDayItems, which reads selectedDays, so the flags must
                // be filled before this line.
                MultiSelectAdapter daysAdapter = new MultiSelectAdapter(TriggerActivity.this, this, buildDayItems(items));
                daysListView.setAdapter(daysAdapter);

                daysListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                // TT3 offers "every time" where TT2 offers "repeatedly". Edit mode restores the
                // selection by matching the stored "trigger" string against these labels, so
                // renaming a label stops stored triggers from matching it.
                String[] executionScheduledArray = new String[]{"once", "every time"};
                ArrayAdapter<String> executionScheduledSpinnerAdapter = new ArrayAdapter<>(TriggerActivity.this, R.layout.spinner_item, executionScheduledArray);
                executionSpinner = (Spinner)findViewById(R.id.schedule_trigger_execution);
                executionSpinner.setAdapter(executionScheduledSpinnerAdapter);

                verdictView = (TextView) findViewById(R.id.schedule_trigger_verdict);

                executeButton = (Button) findViewById(R.id.schedule_trigger_execute);
                cancelButton = (Button) findViewById(R.id.schedule_trigger_cancel);

                nameField = (EditText) findViewById(R.id.schedule_trigger_name);
                descriptionField = (EditText) findViewById(R.id.schedule_trigger_description);
                saveButton = (Button) findViewById(R.id.schedule_trigger_save);

                this.dateSet = true;
                this.inputsReady = true;
                this.daysSet = true;
                break;
        }

        // sets the toolbar for the activity
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.trigger_edit_title);

        // Spinners are restored by scanning their adapter for item text equal to the stored
        // string; if nothing matches, the first item stays selected.
        if(this.trigger != null) {
            if(this.trigger.getType().compareTo("TT1") == 0) {
                for(int i = 0; i < functionSpinner.getAdapter().getCount(); i++) {
                    if(functionSpinner.getAdapter().getItem(i).toString().compareTo(this.trigger.getFunction()) == 0) {
                        functionSpinner.setSelection(i);
                    }
                }

                this.sensorView.setText(this.trigger.getSensor());

                valueField.setText(this.trigger.getValue());

                scopeField.setText(this.trigger.getScope());

                for(int i = 0; i < scopeUnitSpinner.getAdapter().getCount(); i++) {
                    if(scopeUnitSpinner.getAdapter().getItem(i).toString().compareTo(this.trigger.getScopeUnits()) == 0) {
                        scopeUnitSpinner.setSelection(i);
                    }
                }
            }

            // TT1 and TT2 both carry a comparator and an interval, so this block runs for every
            // type except TT3, whose layout has none of these views.
            if(this.trigger.getType().compareTo("TT3") != 0) {
                for(int i = 0; i < comparatorSpinner.getAdapter().getCount(); i++) {
                    if (comparatorSpinner.getAdapter().getItem(i).toString().compareTo(this.trigger.getComparator()) == 0) {
                        comparatorSpinner.setSelection(i);
                    }
                }

                intervalField.setText(this.trigger.getInterval());

                for(int i = 0; i < intervalUnitSpinner.getAdapter().getCount(); i++) {
                    if(intervalUnitSpinner.getAdapter().getItem(i).toString().compareTo(this.trigger.getIntervalUnits()) == 0) {
                        intervalUnitSpinner.setSelection(i);
                    }
                }
            }

            // TT2 and TT3 store an execution mode under "trigger"; TT1 has no executionSpinner.
            if(this.trigger.getType().compareTo("TT1") != 0) {
                for(int i = 0; i < executionSpinner.getAdapter().getCount(); i++) {
                    if(executionSpinner.getAdapter().getItem(i).toString().compareTo(this.trigger.getTrigger()) == 0) {
                        executionSpinner.setSelection(i);
                    }
                }
            }

            // An edited trigger passed validation when it was saved, so all readiness flags are
            // raised at once, and updateExecuteButton still applies its own parsing and day
            // checks.
            this.dateSet = true;
            this.inputsReady = true;
            this.daysSet = true;

            nameField.setText(this.trigger.getName());
            descriptionField.setText(this.trigger.getDescription());
        }

        // The button starts disabled, and updateExecuteButton decides from the prefilled state;
        // the click listeners are attached only after every view of the layout exists.
        executeButton.setEnabled(false);
        this.updateExecuteButton();
        executeButton.setOnClickListener(new StartTriggerClickListener(this));

        cancelButton.setOnClickListener(new StopTriggerClickListener(this));

        saveButton.setOnClickListener(new RecordToggleClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(triggerType.compareTo("TT3") == 0) {
            // The list is measured with unspecified size, and its height is set to seven times the
            // measured height, one slot per weekday.
            daysListView.measure(0, 0);
            ViewGroup.LayoutParams params = daysListView.getLayoutParams();
            params.height = daysListView.getMeasuredHeight() * 7;
            daysListView.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(triggerHandler != null) {
            // Only the task belonging to this trigger type is removed; removeCallbacks does
            // nothing if that task is not pending.
            switch(triggerType) {
                case "TT1":
                    triggerHandler.removeCallbacks(valueTask);
                    break;
                case "TT2":
                    triggerHandler.removeCallbacks(timeTask);
                    break;
                case "TT3":
                    triggerHandler.removeCallbacks(scheduleTask);
                    break;
            }
        }

        // TT1 also resets the elapsed counter and clears its view, since only the TT1 layout has
        // elapsedView.
        if(elapsedHandler != null && triggerType.compareTo("TT1") == 0) {
            elapsedHandler.removeCallbacks(elapsedTask);
            elapsedMillis = 0;
            elapsedView.setText("");
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 19001 is handled. On RESULT_OK the returned sensor id becomes the
        // sensor text in the primary colour, and inputsReady is set before the button state is
        // recomputed.
        if(requestCode == 19001) {
            Log.d("Trigger", resultCode + "");

            if (resultCode == RESULT_OK) {
                this.sensorView.setText(data.getStringExtra("io.mellevex.iotool.SensorChooserIDExtra"));
                this.sensorView.setTextColor(getResources().getColor(R.color.color_primary));

                inputsReady = true;
                this.updateExecuteButton();
            }
        }
    }

    /**
     * Enables execution only when the input parses, every readiness flag is set and, for TT3, at
     * least one day is ticked. Any exception inside the try, such as a NumberFormatException from
     * an empty hour field, leaves canBeEnabled false. Example: TT3 with hour 10 but no day ticked
     * gives daysChecked false and a disabled button.
     */
    public void updateExecuteButton() {
        boolean canBeEnabled = false;
        boolean daysChecked = true;

        try {

            if(triggerType.compareTo("TT2") == 0) {
                // a non-numeric hour or minute throws here and keeps the button disabled
                if (Integer.parseInt(hourField.getText().toString()) < 24 && Integer.parseInt(minuteField.getText().toString()) < 60 && Integer.parseInt(minuteField.getText().toString()) < 60) {
                }
            }

            // Reached only after the TT2 parsing did not throw; other types reach it directly.
            canBeEnabled = true;

            if(triggerType.compareTo("TT3") == 0) {
                MultiSelectAdapter daysAdapter = (MultiSelectAdapter) daysListView.getAdapter();
                boolean check = false;

                // The day check is an OR over all adapter items, so one ticked day is enough.
                for (int i = 0; i < daysAdapter.items.size(); i++) {
                    check = check || ((MultiSelectItem) daysAdapter.items.get(i)).isChecked();
                }

                daysChecked = check;
            }

        } catch(Exception ex) {
            canBeEnabled = false;
        }

        executeButton.setEnabled(canBeEnabled && this.dateSet && this.daysSet && inputsReady && daysChecked);
    }

    /**
     * Reads the sensor data within the selected scope and computes the selected function's value.
     */
    public void executeTrigger() {
        // Holds the running sum for AVG only.
        double operationValue = 0;

        String selection = functionSpinner.getSelectedItem().toString();

        // The reader is opened for the sensor id shown in sensorView inside the app's data
        // directory, and it is closed after the scan.
        File dataFolder = IoToolHelper.getDataDir(getApplicationContext());
        DataReader dataReader = new DataReader(sensorView.getText().toString(), dataFolder);

        startTime = System.currentTimeMillis();

        Calendar currentCalendar = new GregorianCalendar();

        Log.d("TRIGGER", currentCalendar.toString());

        // Spinner positions follow timeArray: 0 seconds (the default), 1 minutes, 2 hours, 3 days,
        // 4 weeks, 5 months, 6 years. Days step back through DAY_OF_WEEK, which
        // GregorianCalendar.add treats as whole days.
        int fieldOffset = Calendar.SECOND;

        switch(scopeUnitSpinner.getSelectedItemPosition()) {
            case 1:
                fieldOffset = Calendar.MINUTE;
                break;
            case 2:
                fieldOffset = Calendar.HOUR_OF_DAY;
                break;
            case 3:
                fieldOffset = Calendar.DAY_OF_WEEK;
                break;
            case 4:
                fieldOffset = Calendar.WEEK_OF_YEAR;
                break;
            case 5:
                fieldOffset = Calendar.MONTH;
                break;
            case 6:
                fieldOffset = Calendar.YEAR;
                break;
        }

        // The calendar moves back by the scope amount to form the cutoff; for example, scope 3 in
        // hours at 14:00 gives 11:00, and only rows after it are read. A non-integer scope throws
        // NumberFormatException here.
        currentCalendar.add(fieldOffset, -Integer.parseInt(scopeField.getText().toString()));
        Log.d("TRIGGER", currentCalendar.toString());

        int inspectCount = 0;

        // VALUE passes an extra 1L argument to query, while MIN, MAX and AVG use queryDefault;
        // both request rows ordered newest first.
        if(selection.compareTo("VALUE") == 0) {
            dataReader.query("timestamp>" + currentCalendar.getTimeInMillis(), "timestamp DESC", false, 1L);
        } else {
            dataReader.queryDefault("timestamp>" + currentCalendar.getTimeInMillis(), "timestamp DESC", false);
        }

        // Each row is counted. VALUE keeps the value of the last row visited, MIN and MAX seed
        // from the first row (inspectCount 1) and then compare, and AVG accumulates. Rows 4, 9 and
        // 2 give MIN 2, MAX 9 and AVG 5.
        if(dataReader.getTotalCount() > 0) {
            if(dataReader.moveFirst()) {
                do {
                    inspectCount++;

                    double value = dataReader.getValue();

                    if(selection.compareTo("VALUE") == 0) {
                        triggerValue = value;
                    } else if(selection.compareTo("AVG") == 0) {
                        operationValue += value;
                    } else if(selection.compareTo("MIN") == 0) {
                        if(inspectCount == 1 || value < triggerValue) {
                            triggerValue = value;
                        }
                    } else if(selection.compareTo("MAX") == 0) {
                        if(inspectCount == 1 || value > triggerValue) {
                            triggerValue = value;
                        }
                    }
                }while(dataReader.moveNext());
            }
        }
        dataReader.close();

        // The average divides the sum by the rows seen. With no rows this is 0.0 / 0, which yields
        // NaN, while VALUE, MIN and MAX keep the previous triggerValue.
        if(selection.compareTo("AVG") == 0) {
            triggerValue = operationValue / inspectCount;
        }

        endTime = System.currentTimeMillis();

        // The result is handed to the UI thread, so views are touched there whichever thread runs
        // this method.
        runOnUiThread(new TriggerResultRunnable(this));

        Log.d("TRIGGER", "TRIGGER VALUE IS = " + triggerValue);
        Log.d("TRIGGER", "EXECUTION TIME IS = " + (endTime - startTime) + "ms");
    }

    /**
     * Adds a fixed 200 ms per call rather than measuring time, so five calls show 1000ms.
     */
    public void incrementElapsed() {
        this.elapsedMillis += 200;
        Log.d("TRIGGER", "ELAPSED " + this.elapsedMillis);
        elapsedView.setText(String.valueOf(this.elapsedMillis) + "ms");
    }

    /**
     * Builds one checkable item per weekday carrying its Calendar day number, using the same i+2
     * wrap as onCreate (Monday 2 through Sunday 1). Each item's check is copied from selectedDays
     * at the same index, so days must hold at least selectedDays.length names.
     */
    private List buildDayItems(ArrayList<String> days) {
        List arr = new ArrayList();

        for(int i = 0; i < selectedDays.length; i++) {
            int modV = i+2;
            if(modV == 8) {
                modV = 1;
            }
            arr.add(createDayItem(days.get(i), modV));
            ((MultiSelectItem)arr.get(arr.size() - 1)).setChecked(selectedDays[arr.size() - 1]);
        }

        return arr;
    }

    private MultiSelectItem createDayItem(String name, long dayNumber) {
        return new MultiSelectItem(TriggerActivity.this, name, dayNumber);
    }

    /**
     * Validates the form for triggerType and stops at the first failing field, which gets focus
     * and a toast. It then requires an enabled execute button and a non-empty name that
     * isValidFileName accepts. When update is true the stored record under savedId is rewritten;
     * otherwise saveTrigger returns a new id.
     */
    void validateAndSave(boolean update) {
        boolean valid = true;

        if(triggerType.compareTo("TT1") == 0) {
            if(!IoToolHelper.isDoubleInRange(valueField.getText().toString(), false, 0.0, false, 0.0)) {
                valid = false;
                valueField.requestFocus();
                Toast.makeText(TriggerActivity.this, valueField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            // Each later check runs only while valid is still true, so at most one toast appears
            // per save attempt.
            if(valid && !IoToolHelper.isIntInRange(scopeField.getText().toString(), true, 0, false, 0)) {
                valid = false;
                scopeField.requestFocus();
                Toast.makeText(TriggerActivity.this, scopeField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(intervalField.getText().toString(), true, 0, false, 0)) {
                valid = false;
                intervalField.requestFocus();
                Toast.makeText(TriggerActivity.this, intervalField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }
        } else if(triggerType.compareTo("TT2") == 0) {
            // The TT2 checks enforce day 1 to 31, month 1 to 12, year 1900 to 2900, hour 0 to 23,
            // and minute and second 0 to 59; the day bound is the same for every month.
            if(!IoToolHelper.isIntInRange(dayField.getText().toString(), true, 1, true, 31)) {
                valid = false;
                dayField.requestFocus();
                Toast.makeText(TriggerActivity.this, dayField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(monthField.getText().toString(), true, 1, true, 12)) {
                valid = false;
                monthField.requestFocus();
                Toast.makeText(TriggerActivity.this, monthField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(yearField.getText().toString(), true, 1900, true, 2900)) {
                valid = false;
                yearField.requestFocus();
                Toast.makeText(TriggerActivity.this, yearField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(hourField.getText().toString(), true, 0, true, 23)) {
                valid = false;
                hourField.requestFocus();
                Toast.makeText(TriggerActivity.this, hourField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(minuteField.getText().toString(), true, 0, true, 59)) {
                valid = false;
                minuteField.requestFocus();
                Toast.makeText(TriggerActivity.this, minuteField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(secondField.getText().toString(), true, 0, true, 59)) {
                valid = false;
                secondField.requestFocus();
                Toast.makeText(TriggerActivity.this, secondField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }
        }else if(triggerType.compareTo("TT3") == 0) {
            if(!IoToolHelper.isIntInRange(hourField.getText().toString(), true, 0, true, 23)) {
                valid = false;
                hourField.requestFocus();
                Toast.makeText(TriggerActivity.this, hourField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(minuteField.getText().toString(), true, 0, true, 59)) {
                valid = false;
                minuteField.requestFocus();
                Toast.makeText(TriggerActivity.this, minuteField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }

            if(valid && !IoToolHelper.isIntInRange(secondField.getText().toString(), true, 0, true, 59)) {
                valid = false;
                secondField.requestFocus();
                Toast.makeText(TriggerActivity.this, secondField.getText().toString() + " " + getString(R.string.err_not_valid_entry), Toast.LENGTH_SHORT).show();
            }
        }

        if(valid) {
            // This reuses the verdict of updateExecuteButton, so, for example, a TT1 trigger
            // without a chosen sensor cannot be saved.
            if (!executeButton.isEnabled()) {
                valid = false;
                Toast.makeText(TriggerActivity.this, "Fill required fields!", Toast.LENGTH_SHORT).show();
            }
        }

        if(valid) {
            if(nameField.getText().toString().compareTo("") == 0) {
                valid = false;
                Toast.makeText(TriggerActivity.this, "Name field must not be empty!", Toast.LENGTH_SHORT).show();
            }
        }

        if(valid) {
            if(!IoToolHelper.isValidFileName(nameField.getText().toString())) {
                valid = false;
                Toast.makeText(TriggerActivity.this, getString(R.string.err_invalid_name), Toast.LENGTH_SHORT).show();
            }
        }

        if(valid) {
            // The common keys come first; "created" is stamped with the current time on every
            // save, including updates.
            JSONObject recObj = new JSONObject();
            try {
                recObj.put("name", nameField.getText().toString());
                recObj.put("description", descriptionField.getText().toString());
                recObj.put("type", triggerType);
                recObj.put("created", System.currentTimeMillis());

                switch(triggerType) {
                    case "TT1":
                        recObj.put("function", functionSpinner.getSelectedItem().toString());
                        recObj.put("sensor", sensorView.getText().toString());
                        recObj.put("comparator", comparatorSpinner.getSelectedItem().toString());
                        recObj.put("value", valueField.getText().toString());
                        recObj.put("scope", scopeField.getText().toString());
                        recObj.put("scopeUnits", scopeUnitSpinner.getSelectedItem().toString());
                        recObj.put("interval", intervalField.getText().toString());
                        recObj.put("intervalUnits", intervalUnitSpinner.getSelectedItem().toString());
                        break;
                    case "TT2":
                        recObj.put("comparator", comparatorSpinner.getSelectedItem().toString());

                        // The month is entered 1 to 12 and converted to Calendar's 0-based field.
                        // The calendar is lenient by default, so a day past the month's end rolls
                        // over; for example, day 30 with month 2 in a non-leap year becomes 2
                        // March.
                        this.scheduledDate = new GregorianCalendar();
                        this.scheduledDate.set(Calendar.YEAR, Integer.parseInt(yearField.getText().toString()));
                        this.scheduledDate.set(Calendar.MONTH, Integer.parseInt(monthField.getText().toString()) - 1);
                        this.scheduledDate.set(Calendar.DATE, Integer.parseInt(dayField.getText().toString()));
                        this.scheduledDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourField.getText().toString()));
                        this.scheduledDate.set(Calendar.MINUTE, Integer.parseInt(minuteField.getText().toString()));
                        this.scheduledDate.set(Calendar.SECOND, Integer.parseInt(secondField.getText().toString()));
                        this.scheduledDate.set(Calendar.MILLISECOND, 0);

                        recObj.put("date", this.scheduledDate.getTimeInMillis());
                        recObj.put("trigger", executionSpinner.getSelectedItem().toString());
                        recObj.put("interval", intervalField.getText().toString());
                        recObj.put("intervalUnits", intervalUnitSpinner.getSelectedItem().toString());
                        break;
                    case "TT3":
                        // TT3 keeps today's date and sets only the time of day; when editing,
                        // onCreate reads this date back only to prefill the hour, minute and
                        // second.
                        this.scheduledDate = new GregorianCalendar();
                        this.scheduledDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourField.getText().toString()));
                        this.scheduledDate.set(Calendar.MINUTE, Integer.parseInt(minuteField.getText().toString()));
                        this.scheduledDate.set(Calendar.SECOND, Integer.parseInt(secondField.getText().toString()));
                        this.scheduledDate.set(Calendar.MILLISECOND, 0);

                        recObj.put("date", this.scheduledDate.getTimeInMillis());
                        recObj.put("trigger", executionSpinner.getSelectedItem().toString());

                        // Ticked days are joined as their list indices; for example, Monday and
                        // Friday give "0,4", the format onCreate splits when editing.
                        String days = "";
                        MultiSelectAdapter daysAdapter = (MultiSelectAdapter) daysListView.getAdapter();

                        for (int i = 0; i < daysAdapter.items.size(); i++) {
                            MultiSelectItem item = (MultiSelectItem) daysAdapter.items.get(i);

                            if (item.isChecked()) {
                                if(days.compareTo("") != 0) {
                                    days += ",";
                                }

                                days += i;
                            }
                        }

                        recObj.put("days", days);
                        break;
                }
            } catch(JSONException ex) {
                ex.printStackTrace();
            }


            // Editing passes the stored id so the same record is rewritten; a new trigger gets
            // whatever id the one-argument call returns.
            if(update) {
                savedId = IoToolHelper.saveTrigger(this, savedId, recObj.toString());
            } else {
                savedId = IoToolHelper.saveTrigger(this, recObj.toString());
            }

            // The returned id is added to the JSON so Trigger.fromJson builds the saved trigger
            // with its id. That trigger goes back to the caller in the "trigger" extra with
            // TriggerListActivity.resultCodeChanged before the activity closes.
            if (savedId > -1) {
                Toast.makeText(TriggerActivity.this, "Trigger saved!", Toast.LENGTH_SHORT).show();
                try {
                    recObj.put("id", savedId);
                } catch(JSONException ex) {
                    ex.printStackTrace();
                }

                // Sent only after a successful save, as an Update command on the
                // io.mellevex.iotool.ServiceCommand action.
                this.broadcastServiceUpdate();

                Intent resultId = new Intent();
                resultId.putExtra("trigger", Trigger.fromJson(recObj));
                setResult(TriggerListActivity.resultCodeChanged, resultId);
                finish();
            } else {
                Toast.makeText(TriggerActivity.this, "An error occured while saving the trigger!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the update command as a broadcast, with the command type in an extra; the activity
     * does not wait for any reply.
     */
    public void broadcastServiceUpdate() {
        Intent intent = new Intent("io.mellevex.iotool.ServiceCommand");
        intent.putExtra("io.mellevex.iotool.ServiceCommandType", "Update");
        sendBroadcast(intent);
    }
}
