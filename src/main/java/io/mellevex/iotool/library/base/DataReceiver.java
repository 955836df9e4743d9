package io.mellevex.iotool.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * Broadcast receiver class that handles data broadcasts for a listener
 * 
 * 
 */
class DataReceiver extends BroadcastReceiver {

	private IntentFilter filter;
	/**
	 * Held weakly so the registered receiver does not keep the listener alive. Once the listener
	 * is collected, incoming data is dropped.
	 */
	private WeakReference listener;

	/**
	 * Constructs an instance of DataReceiver class
	 * 
	 * @param dataListener
	 *            Listener for data processing
	 * @param intentFilter
	 *            Intent for the filter
	 */
	public DataReceiver(DataListener dataListener, IntentFilter intentFilter) {
		this.filter = intentFilter;
		this.listener = new WeakReference(dataListener);
	}

	/**
	 * Gets the filter for data broadcasts
	 * 
	 * @return Receiver intent filter
	 */
	public IntentFilter getFilter() {
		return filter;
	}

	/**
	 * Broadcast receiver method to receive new data pushed by a broadcast
	 * 
	 * @param context
	 *            The current execution context
	 * @param intent
	 *            Intent originated from the sender
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, including one thrown by onData, is swallowed and does not leave
		// onReceive.
		try {
			// Get reference to the listener
			DataListener dataListener = (DataListener) this.listener.get();

			// Check if listener still exists and call the callback
			if (dataListener != null) {
				// Get the array of values
				double[] values = intent.getDoubleArrayExtra("io.mellevex.iotool.ValueExtra");
				// A missing or empty value array is not passed on. The timestamps array may still
				// be null or differ in length.
				if ((values != null) && (values.length > 0)) {
					// Retrieve the timestamps matching the values
					long[] timestamps = intent.getLongArrayExtra("io.mellevex.iotool.TimeStampExtra");

					// Pass to the listener
					dataListener.onData(values, timestamps);
				}
			}
		} catch (Exception e) {
			// Throw away any errors from the receiver
		}
	}
}
