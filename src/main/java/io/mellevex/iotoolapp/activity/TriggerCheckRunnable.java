package io.mellevex.iotoolapp.activity;

import android.util.Log;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Polls the current time against scheduledDate using the chosen comparator.
 */
class TriggerCheckRunnable implements Runnable {
	final TriggerActivity activity;

	TriggerCheckRunnable(TriggerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		byte fired = 0;
		Log.d("TRIGGER", "HANDLER TRIGGER TASK");
		Calendar now = new GregorianCalendar();
		// Field 14 is Calendar.MILLISECOND. Zeroing it makes comparisons work at whole seconds.
		now.set(14, 0);
		switch(this.activity.comparatorSpinner.getSelectedItem().toString()) {
			case "<":
				if(now.getTimeInMillis() < this.activity.scheduledDate.getTimeInMillis()) {
					fired = 1;
				}
				break;
			case "<=":
				if(now.getTimeInMillis() <= this.activity.scheduledDate.getTimeInMillis()) {
					fired = 1;
				}
				break;
			case "=":
				if(now.getTimeInMillis() == this.activity.scheduledDate.getTimeInMillis()) {
					fired = 1;
				}
				break;
			case ">":
				if(now.getTimeInMillis() > this.activity.scheduledDate.getTimeInMillis()) {
					fired = 1;
				}
				break;
			case ">=":
				if(now.getTimeInMillis() >= this.activity.scheduledDate.getTimeInMillis()) {
					fired = 1;
				}
		}

		if(fired != 0) {
			// Fields 11, 12 and 13 are hour of day, minute and second. Minutes and seconds are
			// padded to two digits (7 becomes "07"); the hour is not.
			this.activity.verdictView.setText("TRIGGER FIRED at " + now.get(11) + ":" + (now.get(12) > 9?"":"0") + now.get(12) + ":" + (now.get(13) > 9?"":"0") + now.get(13));
			// With repeat selected, the next check waits triggerStamp. Otherwise polling stops and
			// the execute button comes back.
			if(this.activity.executionSpinner.getSelectedItemPosition() > 0) {
				this.activity.triggerHandler.postDelayed(this, this.activity.triggerStamp);
			} else {
				this.activity.executeButton.setVisibility(View.VISIBLE);
				this.activity.cancelButton.setVisibility(View.GONE);
			}
		} else {
			// Not yet fired: check again just past the next whole second, so no second goes
			// unchecked.
			this.activity.triggerHandler.postDelayed(this, 1000L - System.currentTimeMillis() % 1000);
		}
	}
}
