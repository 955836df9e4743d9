/*
 * Runs on the JSONSensorChooser's UI thread, posted by JsonSensorReadingsLoader. It builds a
 * JsonReadingListView, fills it, and appends it to the chooser's jsonreadings layout.
 */
package io.mellevex.iotool.library;

import android.widget.LinearLayout;
import io.mellevex.iotool.library.base.ReadingListView;

class JsonReadingsAdder implements Runnable {
    final JsonSensorReadingsLoader loader;

    JsonReadingsAdder(JsonSensorReadingsLoader jsonSensorReadingsLoader) {
        super();
        this.loader = jsonSensorReadingsLoader;
    }

    @Override
    public void run() {
        // Passing this adder lets the list view reach the chooser later, when a reading is
        // selected.
        ReadingListView readingListView = new JsonReadingListView(this, this.loader.context);
        // Readings are loaded for the chooser's sensorId from the helper's data directory. The
        // view is filled before it is attached, and every run appends one more list to the layout.
        readingListView.loadReadings(this.loader.chooser.sensorId, IoToolHelper.getDataDir(this.loader.context));
        ((LinearLayout) this.loader.chooser.findViewById(IdResources.jsonreadings)).addView(readingListView);
    }
}
