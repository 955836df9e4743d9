/*
 * Read-only content provider that describes a trigger-based sensor service through three URIs
 * under its own authority. properties returns one fixed row, and profiles returns rows from an
 * empty static table, so it has none. readings takes each trigger JSON string from
 * IoToolHelper.getTriggers, parses it into a Trigger and adds a row for each one that parses.
 * getType maps the same three codes to directory MIME types. insert always throws, and delete and
 * update change nothing.
 */
package io.mellevex.iotoolapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.net.Uri;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.model.Trigger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
Extension Triggers.

* Properties: just one line of properties for service
 */
public class IoToolSensorServiceExtensionTriggersProvider extends ContentProvider {

	/**
	 * Maps the paths properties, profiles and readings to codes 1, 2 and 3, which query and
	 * getType switch on. Any other URI throws IllegalArgumentException.
	 */
	static final UriMatcher uriMatcher;
	static final String[] propertyColumns = new String[] { "_id", "id", "name", "developer", "bluetoothmode" };

	/**
	 * Values line up by position with propertyColumns, giving _id 1 and the service id
	 * ExtensionTriggers.
	 */
	static final Object[] propertyRow = new Object[] { 1, "ExtensionTriggers", "Extension trigger sensors", "MelleVex",
	    "None" };

	static final String[] profileColumns = new String[] { "_id", "name", "readings" };

	/**
	 * query expects each entry as { _id, name, String[] readings }. The table is empty, so the
	 * profiles cursor has no rows.
	 */
	static final Object[][] profiles = new Object[][] {};

	static final String[] readingColumns = new String[] { "_id", "id", "name", "shortname", "unit", "charttype" };

	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceExtensionTriggersProvider", "properties", 1);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceExtensionTriggersProvider", "profiles", 2);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceExtensionTriggersProvider", "readings", 3);
	}

	@Override
	public boolean onCreate() {
		// No setup is needed, since the data is static or read fresh on each query.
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
					IoToolHelper.joinStrings((String[]) profiles[i][2]) });
			}
			break;
		case 3:
			cursor = new MatrixCursor(readingColumns);
			Context cx = getContext();
			List<String> lstTs = IoToolHelper.getTriggers(cx);
			int i = 0;
			// Row ids only advance for triggers that parsed
			int rowId = 1;
			for (i = 0; i < lstTs.size(); i++)
			{
				try
				{
					// Each list entry must be a JSON object string. Parsing it is the step that
					// can throw JSONException.
					JSONObject jts = new JSONObject(lstTs.get(i));
					Trigger trigger = Trigger.fromJson(jts);
					String rn = trigger.getName();
					// The row gets reading id name@ExtensionTriggers, and shortname keeps at most
					// 20 characters. For example, with triggers named "Door" and "Night alarm over
					// limit", the second gets shortname "Night alarm over lim".
					cursor.addRow(new Object[] { rowId, rn + "@ExtensionTriggers", rn,
						rn.substring(0, rn.length() > 20 ? 20 : rn.length()), "trigger sensor", "Point" });
					rowId++;
				}
				catch (JSONException e)
				{
					// A trigger that fails to parse is logged and skipped. Its rowId is not used,
					// so the following rows keep consecutive ids.
					e.printStackTrace();
				}
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Nothing is stored, so zero rows are reported for delete.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Zero rows are reported, since no data can be changed.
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
