/*
 * Forwards each child click to the owner's onReadingSelected with the reading id stored at that
 * group and child position.
 */
package io.mellevex.iotool.library.base;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ReadingListView owner;
	ChildClickListener(final ReadingListView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		owner.onReadingSelected( owner.childItems.get(groupPosition).get(childPosition) );
		// False reports the click as not consumed.
		return false;
	}
	
}
