/*
 * Feeds a two-level list view with group header strings and, for each group, a list of child
 * strings found in a map keyed by that group object. Rows are inflated only when no recycled view
 * is passed in. One group header, and one child inside that group, get the selected background
 * color, and every other row gets the plain color.
 */
package io.mellevex.iotool.library.base;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter class for the expandable list view
 * 
 */
public class ExpandableChooserAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List groups;
	/**
	 * Each value is a List of Strings, keyed by an element of groups. getChild and
	 * getChildrenCount cast the lookup to List and call it, so every group needs a list in this
	 * map.
	 */
	private HashMap children;
	/**
	 * Child and group positions to highlight. With selectedGroup 1 and selectedChild 2, group 1's
	 * header is highlighted, and only the third child of group 1 is highlighted.
	 */
	private int selectedGroup;
	private int selectedChild;

	public ExpandableChooserAdapter(Context context, List listDataHeader,
			HashMap listChildData, int selectedGroup, int selectedChild) {
		this.context = context;
		this.groups = listDataHeader;
		this.children = listChildData;
		this.selectedGroup = selectedGroup;
		this.selectedChild = selectedChild;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) this.children.get(this.groups.get(groupPosition))).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions within the group. That is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					LayoutRes.expandablelistchooser_list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(IdRes.lblListItem);

		txtListChild.setText(childText);
		
		// A child needs both positions to match, so the same child index in another group stays
		// plain.
		if ((this.selectedGroup == groupPosition) && (this.selectedChild == childPosition))
		{
			txtListChild.setBackgroundColor(this.context.getResources().getColor(ColorRes.expandablelistchooser_selected_background));
		}
		else
		{
			// The plain color has to be set explicitly, because convertView may be a recycled row
			// that still has the highlight.
			txtListChild.setBackgroundColor(this.context.getResources().getColor(ColorRes.expandablelistchooser_no_background));
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) this.children.get(this.groups.get(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					LayoutRes.expandablelistchooser_list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(IdRes.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		
		if (this.selectedGroup == groupPosition)
		{
			lblListHeader.setBackgroundColor(this.context.getResources().getColor(ColorRes.expandablelistchooser_selected_background));
		}
		else
		{
			lblListHeader.setBackgroundColor(this.context.getResources().getColor(ColorRes.expandablelistchooser_no_background));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
