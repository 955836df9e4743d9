/*
 * A reading list for the JSON sensor chooser; the reading a user selects is returned to
 * JSONSensorChooser as the sensor id.
 */
package io.mellevex.iotool.library;

import android.content.Context;
import io.mellevex.iotool.library.base.ReadingListView;

class JsonReadingListView extends ReadingListView {
    /**
     * The adder that created this view; selections reach the chooser through it.
     */
    final JsonReadingsAdder adder;

    JsonReadingListView(JsonReadingsAdder jsonReadingsAdder, Context context) {
        super(context);
        this.adder = jsonReadingsAdder;
    }

    @Override
    public void onReadingSelected(String readingId) {
        // The chooser is reached through adder.loader.chooser, the chain that JsonReadingsAdder
        // set up when it built this view.
        this.adder.loader.chooser.returnSensorId(readingId);
    }
}
