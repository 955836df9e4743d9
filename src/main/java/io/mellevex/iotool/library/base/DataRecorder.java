package io.mellevex.iotool.library.base;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Library class for processing and saving data
 * 
 * 
 */
public class DataRecorder {

	// Database parameters
	private String dataName = "";
	private boolean recording;
	private boolean configured;
	private boolean broadcastEnabled;
	private boolean persistEnabled;

	// Broadcasting parameters
	private Context context;
	private boolean broadcastEach;
	private long firstTimestamp;
	private boolean hasPending;
	/**
	 * Broadcast batch: values and timestamps are appended as ';'-joined pairs until flushBroadcast
	 * sends and clears them.
	 */
	private StringBuilder valueBuffer;
	private StringBuilder timestampBuffer;

	// Database control variables
	private SQLiteDatabase database = null;
	private File dataDir;
	private String sensorType;
	/**
	 * Database block: samples collect here until writeBlock stores them as one row.
	 */
	private boolean blockOpen;
	private StringBuilder blockTimestamps;
	private StringBuilder blockValues;
	private long lastTimestamp;
	private int blockCount;
	private boolean regularInterval;
	private long lastBlockTimestamp;
	private int interval;

	/**
	 * Creates an instance of the DataRecorder class
	 */
	public DataRecorder() {
		// Initialize some variables
		dataName = "";
		context = null;
		broadcastEach = false;
		hasPending = false;
		valueBuffer = new StringBuilder();
		timestampBuffer = new StringBuilder();
		blockOpen = false;
		blockTimestamps = new StringBuilder();
		blockValues = new StringBuilder();
		blockCount = 0;
		database = null;
		regularInterval = true;
		lastBlockTimestamp = 0;
		broadcastEnabled = false;
		persistEnabled = false;
		recording = false;
		configured = false;
	}

	/**
	 * Configures an instance of the DataRecorder class
	 * 
	 * @param dataName
	 *            Name for the data stream
	 * @param metaDir
	 *            MetaData directory
	 * @param persistData
	 *            Flag for saving data to a file
	 * @param dataType
	 *            The type of the sensor data block ("S", "P" or "T")
	 * @param sampleInterval
	 *            Time interval value for periodic sensors
	 * @param broadcast
	 *            Flag for broadcasting the recorded values
	 * @param broadcastEach
	 *            Flag for broadcasting every sample immediately
	 * @param context
	 *            The context used to send broadcasts
	 */
	public void configure(String dataName, File metaDir, boolean persistData,
			String dataType, int sampleInterval, boolean broadcast,
			boolean broadcastEach, Context context) {
		// A second configure is ignored until release clears configured.
		if (!configured) {
			// Initialize variables
			this.dataName = dataName;
			this.context = context;
			this.broadcastEach = broadcastEach;
			hasPending = false;
			valueBuffer = new StringBuilder();
			timestampBuffer = new StringBuilder();
			blockOpen = false;
			blockTimestamps = new StringBuilder();
			blockValues = new StringBuilder();
			blockCount = 0;
			broadcastEnabled = broadcast;
			persistEnabled = persistData;
			dataDir = metaDir;
			sensorType = dataType;
			interval = sampleInterval;

			// Create database file if persisting data
			if (persistEnabled) {
				// Creates the file, table and index if needed. open opens it read-write later.
				if ((database == null)
						|| !(database.isDbLockedByCurrentThread())) {
					// Open/create database file
					createDatabase(dataName, metaDir.toString());
				}
			}

			configured = true;
		}
	}

	/**
	 * Opens an instance of the DataRecorder class
	 */
	public void open() {
		// Requires configure first. open is ignored while already recording.
		if (configured && !recording) {
			// Start recording
			recording = true;

			// Open database file if persisting data
			if (persistEnabled) {
				database = SQLiteDatabase.openDatabase(dataDir.toString() + "/"
						+ dataName + ".sqlite", null,
						SQLiteDatabase.OPEN_READWRITE);
			}
		}
	}

	/**
	 * Stops the current instance of the DataRecorder class
	 */
	public void stop() {
		// The open block is written before the database closes. The broadcast batch is left as it
		// is.
		if (configured) {
			// Stop recording
			recording = false;

			// Close open database, if exists
			if (database != null) {
				// Last thing, flush all values
				flushPending();

				try {
					database.close();
					database = null;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Checks if DataRecorder is currently recording data
	 * 
	 * @return True if recording, false otherwise
	 */
	public boolean isRecording() {
		return recording;
	}

	/**
	 * Releases an instance of the DataRecorder class
	 */
	public void release() {
		// Close open database, if exists
		if (database != null) {
			// Last thing, flush all values
			flushPending();

			// Close the database
			try {
				database.close();
				database = null;
			} catch (Exception e) {
			}
		}

		// Update recording flags
		recording = false;
		// After release, configure must be called again before open.
		configured = false;
	}

	/**
	 * Broadcasts all pending values read
	 */
	private void flushBroadcast() {
		if (hasPending) {
			// Convert all samples to array of values
			String[] sValuesList = valueBuffer.toString().split(";");
			// Values and timestamps were appended in pairs, so both arrays have the same length.
			String[] sTimestampsList = timestampBuffer.toString().split(";");

			// Generate arrays to broadcast
			double[] values = new double[sValuesList.length];
			long[] timestamps = new long[sValuesList.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = Double.parseDouble(sValuesList[i]);
				timestamps[i] = Long.parseLong(sTimestampsList[i]);
			}

			// Broadcast data array to the current node
			Intent msg = new Intent("io.mellevex.iotool.Data" + dataName);
			// The action ends in the data name, the same one a DataListener for that name
			// registers for.
			msg.putExtra("io.mellevex.iotool.ValueExtra", values);
			msg.putExtra("io.mellevex.iotool.TimeStampExtra", timestamps);
			context.sendBroadcast(msg);

			// Reset buffers
			valueBuffer.setLength(0);
			timestampBuffer.setLength(0);
			hasPending = false;
		}
	}

	/**
	 * Adds a new sample to save
	 * 
	 * @param timestamp
	 *            sample timestamp in milliseconds
	 * @param value
	 *            indicator value at sample time
	 */
	protected void addSample(long timestamp, double value) {
		// Save data to buffers
		if (!hasPending) {
			// Start of flush period
			firstTimestamp = timestamp;

			// Add first values to buffers
			valueBuffer.append(value);
			timestampBuffer.append(timestamp);

			// Update flag
			hasPending = true;
		} else {
			// Later samples are appended after ';'. A batch is broadcast once a sample is 200 ms
			// or more past the batch's first, or on every sample when broadcastEach is set.
			// Example: a first sample at 1000 flushes at the first sample at 1200 or later.
			valueBuffer.append(";" + value);
			timestampBuffer.append(";" + timestamp);
		}

		// Time to flush all values, if broadcast is enabled
		if (broadcastEach
				|| (timestamp >= (firstTimestamp + 200L))) {
			// Broadcast data
			flushBroadcast();
		}
	}

	/**
	 * Saves a new sample to the database
	 * 
	 * @param timestamp
	 *            sample timestamp in milliseconds
	 * @param value
	 *            indicator value at sample time
	 */
	public void recordSample(long timestamp, double value) {
		// Samples are ignored unless configured and opened.
		if (recording && configured) {
			// Save the value in memory buffers
			if (broadcastEnabled) {
				addSample(timestamp, value);
			}

			// Save the value to database
			if (persistEnabled) {
				// Simple case: no block already started
				if (!blockOpen) {
					// always start a new block
					appendBuffer(timestamp, value);

					// if this is a single event, write it and close block
					if (sensorType.compareTo("S") == 0) {
						// An S block always holds one sample and is written at once.
						writeBlock();
					}
				} else {
					// if one second has passed since last block write, flush it
					if (timestamp >= (lastTimestamp + 1000)) {
						// lastTimestamp is the block's first timestamp, so a block spans under
						// 1000 ms. Example: opened at 5000, a sample at 6000 writes it and starts
						// the next block.
						writeBlock();
					}

					// write the new value to the existing block
					appendBuffer(timestamp, value);
				}
			}
		}
	}

	/**
	 * Appends a new value to the database block
	 * 
	 * @param timestamp
	 *            sample timestamp in milliseconds
	 * @param value
	 *            indicator value at sample time
	 */
	private void appendBuffer(long timestamp, double value) {
		// Start/continue block
		if (!blockOpen) {
			// Starts a new block
			lastTimestamp = timestamp;
			blockValues.append(value);
			blockCount++;
			// P stores timestamps too, so an irregular block can still be written as T.
			if (sensorType.compareTo("T") == 0) { // Timestamped
				blockTimestamps.append(timestamp);
			}
			if (sensorType.compareTo("P") == 0) { // Periodic
				// Always store time for first block
				blockTimestamps.append(timestamp);
				lastBlockTimestamp = timestamp;
			}
			blockOpen = true;
		} else {
			// Adds items to current block
			blockValues.append(";" + value);
			blockCount++;

			// if timestamped, also add timestamp
			if (sensorType.compareTo("T") == 0) { // Timestamped
				blockTimestamps.append(";" + timestamp);
			}
			if (sensorType.compareTo("P") == 0) { // Periodic
				// Check if period is the same as difference from last
				// timestamp
				blockTimestamps.append(";" + timestamp);
				// A single step differing from interval makes the whole block be stored as a T
				// row.
				if ((timestamp - lastBlockTimestamp) != interval) {
					// Not equal, so set flag to false
					regularInterval = false;
				}
				lastBlockTimestamp = timestamp;
			}
		}
	}

	/**
	 * Writes all values in the block to database
	 */
	private void writeBlock() {
		// Insert sampled data into database
		if (sensorType.compareTo("S") == 0) {
			// Insert single sample
			database.execSQL("INSERT INTO data VALUES (NULL, '" + sensorType
					+ "', " + lastTimestamp + ", " + blockCount + ", '"
					+ blockValues.toString() + "', NULL);");
		} else if (sensorType.compareTo("P") == 0) {
			// Insert block of samples with fixed interval (periodic)
			if (regularInterval) {
				// Block with fixed interval
				database.execSQL("INSERT INTO data VALUES (NULL, '"
						+ sensorType + "', " + lastTimestamp + ", "
						+ blockCount + ", '" + blockValues.toString()
						+ "', '" + interval + "');");
			} else {
				// Block with variable intervals (timestamped)
				database.execSQL("INSERT INTO data VALUES (NULL, 'T', "
						+ lastTimestamp + ", " + blockCount + ", '"
						+ blockValues.toString() + "', '"
						+ blockTimestamps.toString() + "');");
			}
		} else if (sensorType.compareTo("T") == 0) {
			// Insert block of timestamped samples (timestamped)
			database.execSQL("INSERT INTO data VALUES (NULL, '" + sensorType
					+ "', " + lastTimestamp + ", " + blockCount + ", '"
					+ blockValues.toString() + "', '"
					+ blockTimestamps.toString() + "');");
		}

		// Clears all values for the current block
		blockValues.setLength(0);
		// regularInterval is taken as true for each new block until a step mismatches.
		blockCount = 0;
		blockTimestamps.setLength(0);
		blockOpen = false;
		regularInterval = true;
		lastBlockTimestamp = 0;
	}

	/**
	 * Flushes all samples to the database
	 */
	private void flushPending() {
		// With no open block, nothing is written.
		if (blockOpen) {
			// Writes block if there is one
			writeBlock();
		}
	}

	/**
	 * Creates a new SQLite database
	 * 
	 * @param name
	 *            The name of the new database
	 * @param dir
	 *            The directory to place the database
	 */
	protected static void createDatabase(String name, String dir) {
		// Creates a new database
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir
				.toString() + "/" + name + ".sqlite"), null);

		// Creates a new data table for each sensor type
		String sqlcmd = "CREATE TABLE IF NOT EXISTS data (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "type TEXT, timestamp INTEGER, count INTEGER, vals TEXT, times TEXT);";
		// Row layout read by DataReader: type, first sample timestamp, sample count, ';'-joined
		// vals, and times holding the P step, the T timestamps, or NULL for S.
		db.execSQL(sqlcmd);

		// Creates an index for indexing by timestamp
		sqlcmd = "CREATE INDEX IF NOT EXISTS idxtime ON data(timestamp ASC);";
		// The index serves timestamp filters and ordering in DataReader queries.
		db.execSQL(sqlcmd);

		// Close database
		db.close();
	}
}
