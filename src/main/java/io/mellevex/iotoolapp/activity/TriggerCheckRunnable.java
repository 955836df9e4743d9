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
		// Zeroing the milliseconds makes comparisons work at whole seconds.
		now.set(Calendar.MILLISECOND, 0);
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
			// Minutes and seconds are padded to two digits (7 becomes "07"); the hour is not.
			this.activity.verdictView.setText("TRIGGER FIRED at " + now.get(Calendar.HOUR_OF_DAY) + ":" + (now.get(Calendar.MINUTE) > 9?"":"0") + now.get(Calendar.MINUTE) + ":" + (now.get(Calendar.SECOND) > 9?"":"0") + now.get(Calendar.SECOND));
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
