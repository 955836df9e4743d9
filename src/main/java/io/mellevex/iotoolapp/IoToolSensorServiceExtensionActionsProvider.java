/*
 * Read-only content provider that describes an action-based sensor service through three URIs
 * under its own authority. properties returns one fixed row. profiles returns one row per entry of
 * the static profiles table, which is empty. readings builds one row per user-defined action that
 * ActionStore lists at query time. getType maps the same three codes to directory MIME types.
 * insert always throws, and delete and update change nothing.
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
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;

import java.util.List;

/*
Extension Actions.

* Properties: just one line of properties for service
 */
public class IoToolSensorServiceExtensionActionsProvider extends ContentProvider {

	/**
	 * Maps the paths properties, profiles and readings to codes 1, 2 and 3, which both query and
	 * getType switch on. Any other URI gives NO_MATCH, and both methods then throw
	 * IllegalArgumentException.
	 */
	static final UriMatcher uriMatcher;
	static final String[] propertyColumns = new String[] { "_id", "id", "name", "developer", "bluetoothmode" };

	/**
	 * Values line up by position with propertyColumns, giving _id 1 and the service id
	 * ExtensionActions.
	 */
	static final Object[] propertyRow = new Object[] { 1, "ExtensionActions", "Extension action sensors", "MelleVex",
	    "None" };

	static final String[] profileColumns = new String[] { "_id", "name", "readings" };

	/**
	 * query expects each entry as { _id, name, String[] readings } and casts the third slot to
	 * String[] before joining it. Because the table is empty, the profiles cursor has columns but
	 * no rows.
	 */
	static final Object[][] profiles = new Object[][] {};

	/**
	 * Column order for the readings rows that query builds from the stored actions.
	 */
	static final String[] readingColumns = new String[] { "_id", "id", "name", "shortname", "unit", "charttype" };

	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceExtensionActionsProvider", "properties", 1);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceExtensionActionsProvider", "profiles", 2);
		uriMatcher.addURI("io.mellevex.iotoolapp.IoToolSensorServiceExtensionActionsProvider", "readings", 3);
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
			// The application's data directory name and the context are given to ActionStore to
			// list the saved actions.
			String appcx = IoToolHelper.getDataDirName(cx.getApplicationContext());
			List<UserDefinedAction> list = ActionStore.listActions(cx, appcx, null);
			int i = 0;
			for (i = 0; i < list.size(); i++)
			{
				String an = list.get(i).getName();
				// Each action becomes reading id name@ExtensionActions, with _id counting from 1.
				// shortname keeps at most 20 characters: a 25-character name is cut to its first
				// 20, and a 7-character name stays whole.
				cursor.addRow(new Object[] { i + 1, an + "@ExtensionActions", an,
						an.substring(0, an.length() > 20 ? 20 : an.length()), "action sensor", "Point" });
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Nothing is stored, so there is never anything to delete. Zero rows are reported.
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
