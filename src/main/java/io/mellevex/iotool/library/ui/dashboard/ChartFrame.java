/*
 * Serves as the base for dashboard tiles. It owns a vertical LinearLayout with zero width and
 * weight 1, so tiles placed in one horizontal row share its width equally, each with a 1 px
 * margin. refresh and onEnabledChanged are empty hooks for subclasses.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.widget.LinearLayout;

public class ChartFrame {

	private LinearLayout container;

	public ChartFrame(Context context) {
		container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		((LinearLayout.LayoutParams) container.getLayoutParams()).setMargins(1, 1, 1,
				1);
		container.setOrientation(LinearLayout.VERTICAL);
	}

	public void refresh() {

	}

	public LinearLayout getContainer() {
		return container;
	}

	protected void onEnabledChanged(boolean enabled) {

	}

}
