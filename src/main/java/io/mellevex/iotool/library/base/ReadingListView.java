/*
 * Builds an expandable list of readings grouped by sensing id from IoToolUtils.listJsonFiles,
 * where each row's first entry is the sensing id and its second the child label. loadReadings
 * stores the selection and file, then populateList builds the headers, the child names and a
 * parallel list of child ids. It then installs the adapter with the preselected position and
 * attaches the click listener that hands ids to the subclass's onReadingSelected.
 */
package io.mellevex.iotool.library.base;

import android.content.Context;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ReadingListView extends ExpandableListView {
	private File dataFile;
	private Context context;
	private String selectedItem;

	public ReadingListView(Context context) {
		super(context, null);
		this.context = context;
		selectedItem = "";
	}

	public void loadReadings(String selectedItem, File dataFile) {
		this.selectedItem = selectedItem;
		this.dataFile = dataFile;
		populateList();
	}

	private void populateList() {
		List<String> listDataHeader = new ArrayList<String>();
		HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
		int preSelectedGroupPosition = -1;
		int preSelectedChildPosition = -1;

		childItems = new ArrayList<List<String>>();
		String[][] rawReadings = IoToolUtils.listJsonFiles(context, dataFile);

		List<String> childNames = new ArrayList<String>();
		List<String> childIds = new ArrayList<String>();

		String sensingId = "";
		int sensingPosition = -1;
		int groupPosition = -1;

		for (int i = 0; i < rawReadings.length; i++) {
			// A group starts only when the sensing id differs from the previous row, so rows must
			// arrive sorted: rows s1/a, s1/b, s2/c give headers s1 and s2 with ids a@s1, b@s1 and
			// c@s2.
			if (sensingId.compareTo(rawReadings[i][0]) != 0) {
				if (sensingPosition > -1) {
					this.childItems.add(groupPosition, childIds);
					listDataChild.put(listDataHeader.get(groupPosition), childNames);
					childNames = new ArrayList<String>();
					childIds = new ArrayList<String>();
					sensingPosition = -1;
				}
				sensingId = rawReadings[i][0];
				groupPosition++;
				listDataHeader.add(groupPosition, sensingId);
			}

			sensingPosition++;
			String readingId = rawReadings[i][1] + "@" + rawReadings[i][0];
			childNames.add(sensingPosition, rawReadings[i][1]);
			childIds.add(sensingPosition, readingId);
			
			if(selectedItem.compareTo(readingId)==0) {
				preSelectedGroupPosition = groupPosition;
				preSelectedChildPosition = sensingPosition;
			}
		}

		// The last group has no later change of id to flush it, so it is added here; with no rows,
		// groupPosition stays -1 and the adapter gets empty lists.
		if (groupPosition > -1) {
			this.childItems.add(groupPosition, childIds);
			listDataChild.put(listDataHeader.get(groupPosition), childNames);
		}
		
		setAdapter(new ExpandableChooserAdapter(context, listDataHeader, listDataChild,
				preSelectedGroupPosition, preSelectedChildPosition));

		setOnChildClickListener(new ChildClickListener(this));
	}

	public abstract void onReadingSelected(String readingId);

	/**
	 * Read by ChildClickListener; null until the first populateList.
	 */
	List<List<String>> childItems;

}
