// Stand-in for MaterialDateTimePicker's TimePickerDialog (shortened name time.q): a framework
// DialogFragment showing android.app.TimePickerDialog and handing the chosen time to its listener.
// The framework picker offers no seconds, so the second given at creation is handed back, and
// there is no RadialPickerLayout to pass (null).
package com.wdullaer.materialdatetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

public class q extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private z listener;
    private int hourOfDay;
    private int minute;
    private int second;
    private boolean is24HourMode;

    public static q a(z listener, int hourOfDay, int minute, int second, boolean is24HourMode) {
        q dialog = new q();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.second = second;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), this, hourOfDay, minute, is24HourMode);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (listener != null) listener.a(null, hourOfDay, minute, second);
    }
}
