package io.mellevex.iotoolapp.activity;

import android.util.Log;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Polls each second for the scheduled time on a checked weekday.
 */
class ScheduleCheckRunnable implements Runnable {
	final TriggerActivity activity;

	ScheduleCheckRunnable(TriggerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		byte fired = 0;
		Log.d("TRIGGER", "HANDLER SCHEDULE TASK");
		Calendar now = new GregorianCalendar();
		now.set(Calendar.MILLISECOND, 0);
		// Fires only at the scheduled time on one of the checked weekdays
		if(now.getTimeInMillis() == this.activity.scheduledDate.getTimeInMillis()) {
			MultiSelectAdapter adapter = (MultiSelectAdapter)this.activity.daysListView.getAdapter();

			for(int i = 0; i < adapter.items.size(); ++i) {
				// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); item values are
				// compared against it.
				if(((MultiSelectItem)adapter.items.get(i)).isChecked() && ((MultiSelectItem)adapter.items.get(i)).getValue() == now.get(Calendar.DAY_OF_WEEK)) {
					fired = 1;
				}
			}
		}

		if(fired != 0) {
			this.activity.verdictView.setText("TRIGGER FIRED at " + now.get(Calendar.HOUR_OF_DAY) + ":" + (now.get(Calendar.MINUTE) > 9?"":"0") + now.get(Calendar.MINUTE) + ":" + (now.get(Calendar.SECOND) > 9?"":"0") + now.get(Calendar.SECOND));
			// With repeat selected, polling continues every second. Otherwise it stops and the
			// execute button comes back.
			if(this.activity.executionSpinner.getSelectedItemPosition() > 0) {
				this.activity.triggerHandler.postDelayed(this, 1000L);
			} else {
				this.activity.executeButton.setVisibility(View.VISIBLE);
				this.activity.cancelButton.setVisibility(View.GONE);
			}
		} else {
			// Waits until just past the next whole second, so no second goes unchecked.
			this.activity.triggerHandler.postDelayed(this, 1000L - System.currentTimeMillis() % 1000);
		}
	}
}
