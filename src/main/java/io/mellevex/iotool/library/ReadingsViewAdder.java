/*
 * Runs on the ButtonChooser's UI thread, posted by ButtonReadingsLoader. When the chooser allows
 * readings, it builds a ButtonReadingListView for the chooser's sensorId and appends it to the
 * tabreadings layout.
 */
package io.mellevex.iotool.library;

import android.widget.LinearLayout;
import io.mellevex.iotool.library.base.ChooserListView;

class ReadingsViewAdder implements Runnable {
    final ButtonReadingsLoader loader;

    ReadingsViewAdder(ButtonReadingsLoader buttonReadingsLoader) {
        super();
        this.loader = buttonReadingsLoader;
    }

    @Override
    public void run() {
        // When showReadings is false nothing is added, and the readings tab gets no list from this
        // run.
        if (this.loader.chooser.showReadings) {
            // Passing this adder lets the list view reach the chooser when a reading is selected.
            ChooserListView chooserListView = new ButtonReadingListView(this, this.loader.context);
            // The view is set up for the sensor before it is attached; each run appends another
            // list to the layout.
            chooserListView.setup(this.loader.chooser.sensorId);
            ((LinearLayout) this.loader.chooser.findViewById(IdResources.tabreadings)).addView(chooserListView);
        }
    }
}
