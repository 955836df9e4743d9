package io.mellevex.iotool.library.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Class for reading historical data from a database file
 * 
 * 
 */
public class DataReader {

	private SQLiteDatabase database = null;
	private Cursor cursor = null;
	private String name;
	private File dir;
	/**
	 * position counts samples returned so far and is -1 before the first move. index points into
	 * values and timestamps of the row currently loaded.
	 */
	private long position;
	private int index;
	private String[] values;
	private String[] timestamps;
	private boolean sequential;
	private String whereClause;
	private String orderClause;
	private long limit;

	/**
	 * Creates an instance of the DataReader class
	 * 
	 * @param dataName
	 *            Name for the data stream
	 * @param dataDir
	 *            Directory with the data file
	 */
	public DataReader(String dataName, File dataDir) {
		name = dataName;
		dir = dataDir;

		// Create database if not existing
		File dbfile = new File(dataDir.toString() + "/" + name + ".sqlite");
		// Creating the file first lets the read-only open below succeed for a stream never
		// recorded, which then has an empty data table.
		if (!dbfile.exists()) {
			// Creates a new database or opens existing one
			DataRecorder.createDatabase(name, dataDir.toString());
		}

		// Open database
		database = SQLiteDatabase.openDatabase(dataDir.toString() + "/" + name
				+ ".sqlite", null, SQLiteDatabase.OPEN_READONLY);

		// Reset counter
		position = -1;

		// Default parameters for queries
		sequential = false;
		whereClause = "";
		orderClause = "";
		// These defaults match queryDefault. getTotalCount uses the saved clauses even if query
		// was never called.
		limit = 10000;
	}

	/**
	 * Closes the database and cursor instances
	 */
	public void close() {
		if (database != null) {
			try {
				database.close();
			} catch (Exception e) {
			}
		}
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Performs a query on the database data
	 * 
	 * @param where
	 *            Expression for filtering samples
	 * @param order
	 *            Expression for ordering samples
	 * @param seq
	 *            Flag for reading samples sequentially
	 * @param queryLimit
	 *            Limit on number of samples read (0 = no limit)
	 */
	public void query(String where, String order, boolean seq, long queryLimit) {
		// Only one result cursor is kept, so the previous one is closed before it is replaced.
		if (cursor != null) {
			cursor.close();
		}

		// Query on data table
		String sqlstr = "SELECT * FROM data"
				+ ((where.length() > 0) ? (" WHERE " + where) : "")
				+ ((order.length() > 0) ? (" ORDER BY " + order) : "")
				+ ((queryLimit > 0) ? (" LIMIT " + queryLimit) : "");
		// where and order go into the SQL text as given and must not be null. An empty string
		// drops the clause, and a limit of 0 or less drops LIMIT. Example: "timestamp > 5",
		// "timestamp", 100 gives SELECT * FROM data WHERE timestamp > 5 ORDER BY timestamp LIMIT
		// 100.
		cursor = database.rawQuery(sqlstr, null);

		// Reset counter
		position = -1;
		// With empty arrays, index 0 is already >= 0. A moveNext without moveFirst therefore moves
		// the cursor onto the first row and loads it.
		index = -1;
		values = new String[0];
		timestamps = new String[0];

		// Save parameters
		sequential = seq;
		whereClause = where;
		orderClause = order;
		limit = queryLimit;
	}

	/**
	 * Performs a query on the database data with default parameters
	 * 
	 * @param where
	 *            Expression for filtering samples
	 * @param order
	 *            Expression for ordering samples
	 * @param seq
	 *            Flag for reading samples sequentially
	 */
	public void queryDefault(String where, String order, boolean seq) {
		// Call default query
		query(where, order, seq, 10000);
	}

	/**
	 * Moves cursor to the first query row
	 * 
	 * @return True if succeeded, false otherwise
	 */
	public boolean moveFirst() {
		boolean result = false;

		// Move the cursor
		if (cursor != null) {
			result = cursor.moveToFirst();

			// Load all data in memory for faster query times
			if (result) {
				loadValues();
			}
		}

		// Reset position counter
		if (result) {
			position = 0;
		}

		return result;
	}

	/**
	 * Moves cursor to the next query row
	 * 
	 * @return True if succeeded, false otherwise
	 */
	public boolean moveNext() {
		boolean result = true;

		// Move the cursor forward
		if (cursor != null) {
			// Move index if sequential
			if (sequential) {
				// Sequential mode skips the rest of the loaded block, so each row yields only its
				// first sample.
				index = values.length;
			} else {
				index += 1;
			}

			// Cursor moves if all values read (or sequential)
			if (index >= values.length) {
				// A row holds a block of samples, and the cursor moves only after every sample in
				// it was returned. Example: a P row with 3 values answers 3 moveNext calls before
				// the next row.
				result = cursor.moveToNext();

				// Load all data in memory
				if (result) {
					loadValues();
				}
			}
		} else {
			result = false;
		}

		// Increment position counter
		if (result) {
			position += 1;
		}

		return result;
	}

	/**
	 * Loads all data from a single event to memory
	 */
	private void loadValues() {
		// Get event type
		String eventType = cursor.getString(cursor.getColumnIndex("type"));

		// Load all data by blocks
		this.index = 0;
		// Row types are S (one value), P (values with a fixed step in times), T (values with their
		// own timestamps) and J (a rate in times). Any other type keeps the previous arrays, with
		// index reset to 0.
		if (eventType.compareTo("S") == 0) {
			// Load single event
			values = new String[] { cursor
					.getString(cursor.getColumnIndex("vals")) };
			timestamps = new String[] { cursor.getLong(cursor
					.getColumnIndex("timestamp"))
					+ "" };
		} else if (eventType.compareTo("P") == 0) {
			// Load block of fixed interval events (periodic)
			values = cursor.getString(cursor.getColumnIndex("vals")).split(";");
			int numValues = values.length;
			// Example: timestamp 1000, times "20", vals "1;2;3" gives timestamps 1000, 1020, 1040.
			int interval = Integer.parseInt((cursor.getString(cursor
					.getColumnIndex("times"))));
			long blockTime = cursor.getLong(cursor.getColumnIndex("timestamp"));
			timestamps = new String[numValues];
			for (int i = 0; i < numValues; i++) {
				timestamps[i] = blockTime + "";
				blockTime += interval;
			}
		} else if (eventType.compareTo("T") == 0) {
			// Load block of variable interval events (timestamped)
			values = cursor.getString(cursor.getColumnIndex("vals")).split(";");
			// Each sample pairs with the timestamp at the same position. getTimestamp throws for
			// an index past the end of times.
			timestamps = cursor.getString(cursor.getColumnIndex("times")).split(
					";");
		} else if (eventType.compareTo("J") == 0) {
			// Load single event rate
			double rate = 0.0;
			// A missing or unparsable rate is read as 0.0.
			try {
				rate = Double.parseDouble(cursor.getString(cursor
						.getColumnIndex("times")));
			} catch (Exception e) {
			}
			values = new String[] { rate + "" };
			timestamps = new String[] { cursor.getLong(cursor
					.getColumnIndex("timestamp"))
					+ "" };
		}
	}

	/**
	 * Returns the current sample value
	 * 
	 * @return value read
	 */
	public double getValue() {
		// Valid only after a moveFirst or moveNext that returned true. The value is parsed from
		// its string on every call.
		return Double.parseDouble(values[index]);
	}

	/**
	 * Returns the current sample timestamp
	 * 
	 * @return timestamp read
	 */
	public long getTimestamp() {
		return Long.parseLong(timestamps[index]);
	}

	/**
	 * Gets the total number of samples that will be read with the currently
	 * defined queries
	 * 
	 * @return total number of samples
	 */
	public long getTotalCount() {
		// Select count of all queries
		long result = 0;
		// Sums the count column, giving samples rather than rows, using the clauses saved by the
		// last query. TOTAL yields 0.0 when no rows match, and its double result is rounded to a
		// long.
		String queryStr = "SELECT TOTAL(count) AS total FROM (SELECT count FROM data"
				+ ((this.whereClause.length() > 0) ? (" WHERE " + this.whereClause)
						: "")
				+ ((this.orderClause.length() > 0) ? (" ORDER BY " + this.orderClause)
						: "")
				+ ((this.limit > 0) ? (" LIMIT " + this.limit) : "") + ");";
		Cursor countCursor = database.rawQuery(queryStr, null);

		// Get query result
		if (countCursor.moveToFirst()) {
			Double val = countCursor.getDouble(countCursor
					.getColumnIndex("total"));
			result = Math.round(val);
		}

		// Closes cursor
		countCursor.close();

		return result;
	}

	/**
	 * Gets the current number of records in the query
	 * 
	 * @return number of records
	 */
	public int getCount() {
		// Return number of cursor entries
		return cursor.getCount();
	}
}
