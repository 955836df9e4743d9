/*
 * Opens the trigger editor for a tapped child of the chooser's list, passing the string stored at
 * that group and child position.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

class TriggerChildClickListener implements ExpandableListView.OnChildClickListener {
    TriggerChildClickListener(TriggerChooser chooser) {
        this.chooser=chooser;
    }
    final TriggerChooser chooser;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        chooser.startTriggerActivity( ((List<String>) chooser.triggerGroups.get(groupPosition)).get(childPosition));
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
}
