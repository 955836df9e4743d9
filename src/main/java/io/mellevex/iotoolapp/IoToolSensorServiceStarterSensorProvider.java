/*
 * Read-only content provider that describes the accelerometer starter sensor service from static
 * tables. properties returns one fixed row. profiles returns one row whose readings column joins
 * the three axis reading ids into one string. readings returns one row per axis with name, unit,
 * interval and decimals, turning the threshold and color matrices into strings with IoToolUtils.
 * getType maps the three codes to directory MIME types; insert throws, and delete and update
 * report zero rows.
 */
package io.mellevex.iotoolapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.net.Uri;

import io.mellevex.iotool.library.base.IoToolUtils;

public class IoToolSensorServiceStarterSensorProvider extends ContentProvider {

	/**
	 * Maps the paths properties, profiles and readings to codes 1, 2 and 3, which query and
	 * getType switch on. Any other URI throws IllegalArgumentException.
	 */
	static final UriMatcher uriMatcher;
	static final String[] propertyColumns = new String[] { "_id", "id", "name", "developer", "bluetoothmode" };

	/**
	 * Values line up by position with propertyColumns, giving _id 1 and the service id
	 * StarterSensor.
	 */
	static final Object[] propertyRow = new Object[] { 1, "StarterSensor", "Starter Sensor for IoTool", "MelleVex",
	    "None" };

	static final String[] profileColumns = new String[] { "_id", "name", "readings" };

	/**
	 * A single profile groups the three axis reading ids. query casts its third slot to String[]
	 * and joins it.
	 */
	static final Object[][] profiles = new Object[][] { { 1, "Starter Sensor", new String[] { "AccelerometerX@StarterSensor",
	    "AccelerometerY@StarterSensor", "AccelerometerZ@StarterSensor" }, }, };

	/**
	 * Ten columns; every readings row must supply its values in this order.
	 */
	static final String[] readingColumns = new String[] { "_id", "id", "name", "shortname", "unit", "interval",
	    "decimals", "thresholds", "colors", "charttype" };

	/**
	 * The reading ids match the recorder names and the extra-name suffixes used by
	 * IoToolSensorServiceStarterSensor. Each axis uses unit m/s^2, interval 100 and 1 decimal, and
	 * leaves thresholds, colors and chart type null.
	 */
	static final Object[][] readings = new Object[][] {
	    {
	        1, "AccelerometerX@StarterSensor", "Accelerometer X", "AccelX", "m/s^2", 100, 1,
	        null, null, null
	    },
	    {
	        2, "AccelerometerY@StarterSensor", "Accelerometer Y", "AccelY", "m/s^2", 100, 1,
	        null, null, null
	    },
	    {
	        3, "AccelerometerZ@StarterSensor", "Accelerometer Z", "AccelZ", "m/s^2", 100, 1,
	        null, null, null
	    }

	};

	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceStarterSensorProvider", "properties", 1);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceStarterSensorProvider", "profiles", 2);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceStarterSensorProvider", "readings", 3);
	}

	@Override
	public boolean onCreate() {
		// No setup is needed, since every answer comes from the static tables.
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes are not supported: any URI gets an SQLException.
		throw new SQLException("Failed to add a record into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = null;
		switch (uriMatcher.match(uri))
		{
		case 1:
			cursor = new MatrixCursor(propertyColumns);
			cursor.addRow(propertyRow);
			break;
		case 2:
			cursor = new MatrixCursor(profileColumns);
			for (int i = 0; i < profiles.length; i++)
			{
				cursor.addRow(new Object[] { profiles[i][0], profiles[i][1],
					IoToolUtils.joinStrings((String[]) profiles[i][2]) });
			}
			break;
		case 3:
			cursor = new MatrixCursor(readingColumns);
			for (int i = 0; i < readings.length; i++)
			{
				// Slots 7 and 8 are cast to double[][] and int[][] and turned into strings by
				// IoToolUtils. The other eight slots pass through as stored.
				cursor.addRow(new Object[] { readings[i][0], readings[i][1], readings[i][2], readings[i][3],
				    readings[i][4], readings[i][5], readings[i][6],
				    IoToolUtils.joinDoubleMatrix((double[][]) readings[i][7]),
				    IoToolUtils.joinIntMatrix((int[][]) readings[i][8]), readings[i][9] });
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The tables are fixed, so zero rows are reported for delete.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Zero rows are reported, since the static tables cannot change.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// All three codes map to directory types. An unknown URI throws instead of returning null.
		String ret = null;
		switch (uriMatcher.match(uri))
		{
		case 1:
			ret = "vnd.android.cursor.dir/vnd.iotool.properties";
			break;
		case 2:
			ret = "vnd.android.cursor.dir/vnd.iotool.profiles";
			break;
		case 3:
			ret = "vnd.android.cursor.dir/vnd.iotool.readings";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return ret;
	}
}
