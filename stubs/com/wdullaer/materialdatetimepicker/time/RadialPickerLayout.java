// Stand-in for MaterialDateTimePicker's RadialPickerLayout: only the type of the first argument
// of OnTimeSetListener; the framework time picker used by TimePickerDialog has no such view.
package com.wdullaer.materialdatetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
