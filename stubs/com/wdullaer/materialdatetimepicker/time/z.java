// Stand-in for MaterialDateTimePicker's OnTimeSetListener (shortened name time.z).
package com.wdullaer.materialdatetimepicker.time;

public interface z {

    void a(RadialPickerLayout view, int hourOfDay, int minute, int second);
}
