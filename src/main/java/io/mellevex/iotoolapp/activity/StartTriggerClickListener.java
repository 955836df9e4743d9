/*
 * Starts a trigger run when execute is pressed. It validates the fields the current type needs,
 * swaps execute for cancel and removes any task of this type still posted. It then computes the
 * repeat interval in milliseconds into triggerStamp and posts the type's task to triggerHandler,
 * also building scheduledDate from the fields for TT2 and TT3. StopTriggerClickListener removes
 * the same tasks and swaps the buttons back.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.mellevex.iotool.library.IoToolHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

class StartTriggerClickListener implements View.OnClickListener {
    StartTriggerClickListener(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;

    @Override
    public void onClick(View v) {
        // The run reads these fields as numbers, and only saving checks them, so a field that
        // holds no number keeps the run from starting.
        boolean valueTrigger = activity.triggerType.compareTo("TT1") == 0;
        // TT1 needs a number in valueField and a whole number in scopeField. TT2 needs whole hour,
        // minute, second, day, month and year. TT3 needs only the three time fields.
        boolean numbers = valueTrigger
                ? IoToolHelper.isDoubleInRange(activity.valueField.getText().toString(), false, 0.0, false, 0.0) && wholeNumbers(activity.scopeField)
                : wholeNumbers(activity.hourField, activity.minuteField, activity.secondField)
                        && (activity.triggerType.compareTo("TT3") == 0 || wholeNumbers(activity.dayField, activity.monthField, activity.yearField));
        // && binds tighter than ||, so the interval is checked only for TT1, or for TT2 with
        // executionSpinner past 0. For example, TT2 at position 0 with an empty interval still
        // starts.
        if (!numbers || (valueTrigger || activity.triggerType.compareTo("TT2") == 0 && activity.executionSpinner.getSelectedItemPosition() > 0)
                && !wholeNumbers(activity.intervalField)) {
            Toast.makeText(activity, "Fill required fields!", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.executeButton.setVisibility(View.GONE);
        activity.cancelButton.setVisibility(View.VISIBLE);
        // Removing the pending task first makes a repeated press restart the run rather than leave
        // two copies queued.
        if (activity.triggerHandler != null) {
            switch (activity.triggerType){
                case "TT1":activity.triggerHandler.removeCallbacks(activity.valueTask);break;
                case "TT2":activity.triggerHandler.removeCallbacks(activity.timeTask);break;
                case "TT3":activity.triggerHandler.removeCallbacks(activity.scheduleTask);break;
            }
        }
        // Only a value trigger keeps an elapsed counter, so only TT1 resets it to 0ms.
        if (activity.elapsedHandler != null && activity.triggerType.compareTo("TT1") == 0) {
            activity.elapsedHandler.removeCallbacks(activity.elapsedTask);
            activity.elapsedMillis=0;
            activity.elapsedView.setText(String.valueOf(activity.elapsedMillis) + "ms");
        }
        // Each unit position past 0 multiplies the base of 1000 ms: position 1 gives 60000, 2
        // gives 3600000 and 3 gives 86400000. For example, position 2 with interval 5 stores
        // 18000000.
        int interval_multiplier = 1000;

        // For TT2 the unit and the interval field are read only when executionSpinner is past
        // position 0; "once" hides the field and needs no interval.
        if (activity.triggerType.compareTo("TT1") == 0 ||
                (activity.triggerType.compareTo("TT2") == 0 && activity.executionSpinner.getSelectedItemPosition() > 0)) {
            if (activity.intervalUnitSpinner.getSelectedItemPosition() > 0) {
                interval_multiplier *= 60;
            }
            if (activity.intervalUnitSpinner.getSelectedItemPosition() > 1) {
                interval_multiplier *= 60;
            }
            if (activity.intervalUnitSpinner.getSelectedItemPosition() > 2) {
                interval_multiplier *= 24;
            }
            // The product is taken as a long, so an interval above 24 days does not wrap.
            activity.triggerStamp = (long) interval_multiplier * Integer.parseInt(activity.intervalField.getText().toString());
        }

        switch (activity.triggerType) {
            case "TT1":
                activity.triggerHandler.post(activity.valueTask);
                break;
            case "TT2":
                    activity.triggerHandler.post(activity.timeTask);
                    // A new GregorianCalendar starts at the current time, and each field is then
                    // overwritten from the inputs.
                    activity.scheduledDate = new GregorianCalendar();
                    activity.scheduledDate.set(Calendar.YEAR, Integer.parseInt(activity.yearField.getText().toString()));
                    // Calendar.MONTH counts from 0, so an entered 3 becomes 2, March.
                    activity.scheduledDate.set(Calendar.MONTH, Integer.parseInt(activity.monthField.getText().toString())-1);
                    activity.scheduledDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(activity.dayField.getText().toString()));
                    activity.scheduledDate.set(Calendar.HOUR_OF_DAY,Integer.parseInt(activity.hourField.getText().toString()));
                    activity.scheduledDate.set(Calendar.MINUTE,Integer.parseInt(activity.minuteField.getText().toString()));
                    activity.scheduledDate.set(Calendar.SECOND,Integer.parseInt(activity.secondField.getText().toString()));
                    activity.scheduledDate.set(Calendar.MILLISECOND,0);
                break;
            case "TT3":
                activity.triggerHandler.post(activity.scheduleTask);
                // Only the time of day is set, so the date stays today's.
                activity.scheduledDate = new GregorianCalendar();
                activity.scheduledDate.set(Calendar.HOUR_OF_DAY,Integer.parseInt(activity.hourField.getText().toString()));
                activity.scheduledDate.set(Calendar.MINUTE,Integer.parseInt(activity.minuteField.getText().toString()));
                activity.scheduledDate.set(Calendar.SECOND,Integer.parseInt(activity.secondField.getText().toString()));
                activity.scheduledDate.set(Calendar.MILLISECOND,0);
                break;
        }

    }

    /**
     * Returns true only if every field passes isIntInRange with both range flags false. Given no
     * fields, it returns true.
     */
    private static boolean wholeNumbers(EditText... fields) {
        for (EditText field : fields) {
            if (!IoToolHelper.isIntInRange(field.getText().toString(), false, 0, false, 0)) {
                return false;
            }
        }
        return true;
    }
}
