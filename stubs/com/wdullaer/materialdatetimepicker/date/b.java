// Stand-in for MaterialDateTimePicker's DatePickerDialog (shortened name date.b): a framework
// DialogFragment showing android.app.DatePickerDialog and handing the chosen date to its listener.
package com.wdullaer.materialdatetimepicker.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class b extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private f listener;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    public static b a(f listener, int year, int monthOfYear, int dayOfMonth) {
        b dialog = new b();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), this, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) listener.a(this, year, month, dayOfMonth);
    }
}
