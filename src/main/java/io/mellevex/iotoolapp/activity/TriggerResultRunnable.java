/*
 * Evaluates a value trigger and shows the verdict. It compares activity.triggerValue, as the
 * left-hand side, with the number in valueField, using the text selected in comparatorSpinner. It
 * then writes TRUE or FALSE, the value and endTime minus startTime into verdictView. It writes a
 * view, so it must run on the UI thread.
 */
package io.mellevex.iotoolapp.activity;

import io.mellevex.iotool.library.IoToolHelper;

class TriggerResultRunnable implements Runnable {
    TriggerResultRunnable(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;
    @Override
    public void run() {
        // Starting at true matters only for "=", which sets false on a mismatch and otherwise
        // leaves the result true.
        boolean bTriggerResult = true;
        // Any comparator text outside the five listed cases yields false, and so does a valueField
        // that holds no number, as text typed into it while the run goes on may.
        switch (IoToolHelper.isDoubleInRange(activity.valueField.getText().toString(), false, 0.0, false, 0.0)
                ? activity.comparatorSpinner.getSelectedItem().toString() : "") {
            case "=":
                // "=" is exact double equality, so 0.1+0.2 does not match 0.3.
                if (activity.triggerValue != Double.parseDouble(activity.valueField.getText().toString())) {
                    bTriggerResult = false;
                }
                break;
            case "<":
                // For example, triggerValue 4 with "<" and field "5" gives TRUE; with field "4" it
                // gives FALSE.
                if (activity.triggerValue < Double.parseDouble(activity.valueField.getText().toString())) {
                    bTriggerResult = true;
                } else {
                    bTriggerResult = false;
                }
                break;
            case ">":
                if (activity.triggerValue > Double.parseDouble(activity.valueField.getText().toString())) {
                    bTriggerResult = true;
                } else {
                    bTriggerResult = false;
                }
                break;
            case "<=":
                if (activity.triggerValue <= Double.parseDouble(activity.valueField.getText().toString())) {
                    bTriggerResult = true;
                } else {
                    bTriggerResult = false;
                }
                break;
            case ">=":
                if (activity.triggerValue >= Double.parseDouble(activity.valueField.getText().toString())) {
                    bTriggerResult = true;
                } else {
                    bTriggerResult = false;
                }
                break;
            default:
                bTriggerResult = false;
        }
        // toUpperCase turns true and false into TRUE and FALSE. The time is the difference of the
        // two stamps, in milliseconds as the label says.
        activity.verdictView.setText("TRIGGER RESULT = " + String.valueOf(bTriggerResult).toUpperCase() + " \n val = " + activity.triggerValue + " time = " + (activity.endTime-activity.startTime) + "ms");
    }
}
