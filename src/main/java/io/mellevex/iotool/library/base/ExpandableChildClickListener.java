package io.mellevex.iotool.library.base;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Class for listening child clicks for ChooserListView.
 */
class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    final ChooserListView outer;

    /**
     * Class constructor
     * @param expandableListView class that contains listener
     */
    ExpandableChildClickListener(ChooserListView expandableListView) {
        outer = expandableListView;
    }

    /**
     * Method that notifies when a child item has been clicked
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // childValues holds one list per group, and the entry at childPosition is expected to be a
        // String.
        String childValue = (String) ((List) outer.childValues.get(
                groupPosition)).get(childPosition);
        outer.onChildSelected(childValue);
        // Returns false since we don't want group collapsed
        return false;
    }
}
