package io.mellevex.iotool.library.base;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Class that listens for data values broadcast for a data stream
 * 
 * 
 */
public abstract class DataListener {

	// Construction variables
	protected Context context;
	private String dataName;

	// Private variables
	private DataReceiver receiver;

	/**
	 * Constructs an instance of the DataListener class
	 * 
	 * @param cxt
	 *            Parent activity context
	 * @param name
	 *            Name of the data signal to listen to
	 */
	public DataListener(Context cxt, String name) {
		// Save constructor values
		context = cxt;
		// The name selects the broadcast action io.mellevex.iotool.Data<name>. A non-null receiver
		// marks registration, so register and unregister may be called repeatedly.
		dataName = name;

		// Clear receiver instance
		clearReceiver();
	}

	/**
	 * Clears the receiver instance
	 */
	private void clearReceiver() {
		// Receiver not registered
		receiver = null;
	}

	/**
	 * Class method to register the listener
	 */
	public void register() {
		// Register receiver if not registered yet
		if (receiver == null) {
			// Create new receiver
			receiver = new DataReceiver(this, new IntentFilter(
					"io.mellevex.iotool.Data" + dataName));

			// Adds a filter intercepting the incoming broadcasts
			context.registerReceiver(receiver, receiver.getFilter());
		}
	}

	/**
	 * Class method to unregister the listener
	 */
	public void unregister() {
		// Unregister receiver if registered
		if (receiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. It is ignored so the receiver is still cleared.
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e1) {
				// Already unregistered
			}

			// Clear receiver
			clearReceiver();
		}
	}

	/**
	 * Abstract method to be implemented - Should process incoming messages
	 * 
	 * @param newValues
	 *            Incoming values
	 * @param newTimestamps
	 *            Incoming timestamps
	 */
	public abstract void onData(double[] newValues, long[] newTimestamps);
}
