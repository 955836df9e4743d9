// Stand-in for MaterialDateTimePicker's OnDateSetListener (shortened name date.f).
package com.wdullaer.materialdatetimepicker.date;

public interface f {

    /** monthOfYear counts from 0, as in Calendar. */
    void a(b dialog, int year, int monthOfYear, int dayOfMonth);
}
