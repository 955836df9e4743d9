/*
 * Fills an expandable list with the groups returned by IoToolUtils.listSensorServices and, under
 * each group, the readings listed for it, marking the reading whose tag equals a chosen value. A
 * subclass is built with a context, then setup stores the chosen tag and rebuilds the list. The
 * group array is fetched on the first build and reused on later ones. populate passes the display
 * lists and the selected positions to an ExpandableChooserAdapter, and attaches an
 * ExpandableChildClickListener that holds this view; subclasses receive picks through
 * onChildSelected.
 */
package io.mellevex.iotool.library.base;

import android.content.Context;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ChooserListView extends ExpandableListView {

	private String[][] groups;
	private Context context;
	private String selectedValue;
	/**
	 * One list of tags per group, at that group's index, with each tag at its child's position;
	 * rebuilt on every populate.
	 */
	List childValues;
	
	
	public ChooserListView(Context context) {
		super(context, null);
		this.context = context;
		// Starts as an empty string so populate has a value to compare against; setup must pass a
		// non-null value, since populate calls compareTo on it.
		this.selectedValue = "";
	}
	
	public void setup(String selectedValue) {
		this.selectedValue = selectedValue;
		populate();
	}

	private void populate() {
		
		List<String> groupslist = new ArrayList<String>();
        HashMap<String, List<String>> childlist = new HashMap<String, List<String>>();  	
        childValues = new ArrayList();
        
    	// Only the first populate loads the groups; later setup calls reuse the same array.
    	if (this.groups == null) {
    		this.groups = IoToolUtils.listSensorServices(this.context.getApplicationContext());
    	}
    	
        int groupselected = -1;
        int childselected = -1;

        for (int group=0; group<this.groups.length; group++) {
        	
        	String key = groups[group][0];
            groupslist.add(group, IoToolUtils.getPropertyName(this.context.getApplicationContext(), this.groups[group][0], groups));
            
            String[][] readings = IoToolUtils.listReadings(this.context.getApplicationContext(), key, this.groups);
            
            List<String> list = new ArrayList<String>();
			List<String> vallist = new ArrayList<String>();
			
			for (int child=0; child<readings.length; child++) {
				
				String reading = readings[child][0];
				list.add(child, reading);		
			
				String tag = readings[child][1];
				vallist.add(child, tag);		
				
				// The scan goes on after a match, so if the same tag appears more than once the
				// last one wins; with no match both indexes stay -1.
				if (this.selectedValue.compareTo(tag) == 0) {
					childselected = child;
					groupselected = group;
				}
			}
			
			this.childValues.add(group,vallist);
			// Children are keyed by the group's display name, so two groups with the same name
			// share one entry, holding the later list.
			childlist.put(groupslist.get(group), list);

        }		
		
		ExpandableChooserAdapter listAdapter = new ExpandableChooserAdapter(this.context, groupslist, childlist,
				groupselected,
				childselected);
        this.setAdapter(listAdapter);
 
        this.setOnChildClickListener(new ExpandableChildClickListener(this));
	}
	
	public abstract void onChildSelected(String tagid);
}
