/*
 * Returns the tapped child of the chooser's grouped list as the chooser's result, then closes the
 * chooser.
 */
package io.mellevex.iotoolapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

class SensorChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {

        final ActionTypeChooser chooser;

        SensorChildClickListener(final ActionTypeChooser chooser) {
            this.chooser = chooser;
        }

        @Override
        public boolean onChildClick(
                final ExpandableListView parent,
                final View pView,
                final int groupPosition,
                final int childPosition,
                final long id) {
            Intent intent = new Intent();
            // actionGroups holds one list per group. For group 1, child 2, the item is taken from
            // the third slot of the second list, and it must be Parcelable to go into the intent.
            intent.putExtra("io.mellevex.iotool.SensorChooserIDExtra",
                    (Parcelable) ((List) chooser.actionGroups.get(groupPosition)).get(childPosition));
            chooser.setResult(Activity.RESULT_OK, intent);
            chooser.finish();
            return false;
        }
    }
