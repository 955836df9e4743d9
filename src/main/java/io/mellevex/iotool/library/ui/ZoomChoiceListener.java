/*
 * Turns a tapped zoom label into a window length in milliseconds, stores it on the synchronizer,
 * and closes the dialog.
 */
package io.mellevex.iotool.library.ui;

import android.content.DialogInterface;

import io.mellevex.iotool.library.ui.dashboard.DashboardView;

final class ZoomChoiceListener implements DialogInterface.OnClickListener {
    final String[] zoomLevels;
    final DashboardView subject;

    ZoomChoiceListener(String[] zoomLevels, DashboardView subject) {
        this.zoomLevels = zoomLevels;
        this.subject = subject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String zoomLevel = zoomLevels[which];
        String[] parts = zoomLevel.split(" ");
        // A unit that matches no branch below, such as "second", stays in seconds. For example, "5
        // minutes" gives 5 * 60 = 300 s, which becomes 300000 ms.
        double time = Integer.parseInt(parts[0]);
        String unit = parts[1];

        if (unit.startsWith("minute")) {
            time *= 60;
        } else if (unit.startsWith("hour")) {
            time *= 60 * 60;
        } else if (unit.startsWith("day")) {
            time *= 60 * 60 * 24;
        } else if (unit.startsWith("week")) {
            time *= 60 * 60 * 24 * 7;
        } else if (unit.startsWith("month")) {
            time *= 60 * 60 * 24 * 30;
        } else if (unit.startsWith("year")) {
            // The int factor 31536000 fits in an int. The final * 1000 runs on the double time, so
            // even a year does not overflow.
            time *= 60 * 60 * 24 * 365;
        }

        time *= 1000;

        subject.getSynchronizer().setWindow(time);

        dialog.dismiss();
    }
}
