/*
 * A chooser list placed in the readings tab by ReadingsViewAdder; tapping an entry hands that
 * reading id back to the ButtonChooser, tagged "Reading".
 */
package io.mellevex.iotool.library;

import android.content.Context;
import io.mellevex.iotool.library.base.ChooserListView;

class ButtonReadingListView extends ChooserListView {
    /**
     * The adder that created this view; selections reach the chooser through it.
     */
    final ReadingsViewAdder adder;

    ButtonReadingListView(ReadingsViewAdder readingsViewAdder, Context context) {
        super(context);
        this.adder = readingsViewAdder;
    }

    @Override
    public void onChildSelected(String readingId) {
        // The chooser is reached through adder.loader.chooser, which ReadingsViewAdder set up when
        // it built this view. The second argument tags the returned id as a reading.
        this.adder.loader.chooser.returnSelection(readingId, "Reading");
    }
}
