package io.mellevex.iotoolapp.session;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.mellevex.iotoolapp.model.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles storing of local sessions (session started locally on the device)
 * The database is stored under "System/LocalSessions.sqlite" in the root folder
 *
 */
public class LocalSessionStore {
    /**
     * Column names of the local_sessions table that hold session values; the row id is not among
     * them.
     */
    public static final String[] SESSION_COLUMNS = new String[] { "session_start", "session_end", "name", "mac", "comment" };
    /**
     * Null until open() is called; every other method uses it without a check, so open() must come
     * first.
     */
    private SQLiteDatabase database;
    private Context context;

    public LocalSessionStore(Context context) {
        this.context = context;
    }

    /**
     * Open the database
     */
    public void open() {
        // mkdir creates only the last folder level, so the root folder must already exist for
        // System to be created.
        File systemLocation = new File(io.mellevex.iotool.library.IoToolHelper.getDataDir(this.context), "System");
        if (!systemLocation.exists()) {
            systemLocation.mkdir();
        }
        // Creates the database file on first use; the local_sessions table is not created here, so
        // every query expects it to exist already.
        database = SQLiteDatabase.openOrCreateDatabase(new File(systemLocation, "LocalSessions.sqlite"), null);
    }

    /**
     * Query the local sessions with options
     * @param columns columns to return values for (or null for all of them)
     * @param where where condition
     * @param param where parameters
     * @param groupBy group by condition
     * @param having having condition
     * @param orderBy order by condition
     * @param limit number of rows to limit to
     * @return the matching sessions
     */
    public List<Session> querySessions(String[] columns, String where, String[] param, String groupBy, String having, String orderBy, String limit) {
        // The chosen columns must include id, session_start, session_end, mac, name and comment,
        // since each is read by name below; null selects all of them. No matching rows gives an
        // empty list.
        List<Session> sessions = new ArrayList<Session>();

        database.beginTransaction();
        Cursor cursor = database.query("local_sessions", columns, where, param, groupBy, having, orderBy, limit);
        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
        // runs.
        cursor.moveToFirst();
        Log.d("IOT", "count: " + cursor.getCount());
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            long timeStart = cursor.getLong(cursor.getColumnIndex("session_start"));
            long timeEnd = cursor.getLong(cursor.getColumnIndex("session_end"));
            String mac = cursor.getString(cursor.getColumnIndex("mac"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String note = cursor.getString(cursor.getColumnIndex("comment"));

            sessions.add(new Session(id, timeStart, timeEnd, mac, name, note));
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return sessions;
    }

    /**
     * Delete a session in the sessions database by its ID
     * @param id ID of the session
     */
    public void deleteSession(int id) {
        // The same condition serves both the lookup and the delete below.
        String where = "id=" + id;
        Cursor session = database.rawQuery("SELECT * FROM local_sessions WHERE " + where, null);
        // Data is removed before the row so its start and end times can still be read; an unknown
        // id skips this step, and the delete below then affects 0 rows.
        if (session.moveToFirst()) {
            // delete session data first
            long sessionStart = session.getLong(session.getColumnIndex("session_start"));
            long sessionEnd = session.getLong(session.getColumnIndex("session_end"));
            deleteSessionData(id, sessionStart, sessionEnd);
        }
        session.close();
        database.beginTransaction();
        int deleted = database.delete("local_sessions", where, null);
        Log.d("IoTool", "deleteSession affected " + deleted + " rows.");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Delete all sessions in the database
     */
    public void deleteAllSessions() {
        // Id -1 clears the whole sync table, and the range from 0 to now covers every file and row
        // timestamped up to this moment.
        deleteSessionData(-1, 0, System.currentTimeMillis());
        database.beginTransaction();
        database.delete("local_sessions", null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Delete session data from the database
     * @param id ID of the session
     * @param sessionStart start of the session (timestamp)
     * @param sessionEnd end of the session (timestamp)
     * @return true if successful, false if not
     */
    private boolean deleteSessionData(int id, long sessionStart, long sessionEnd) {
        // Removes data for the range from sessionStart to sessionEnd, both ends included: files
        // under Data, the data table of each root .sqlite file, and the sync table of
        // IoToolSyncService databases under System. The database steps still run after a failure.
        boolean success = true;

        File rootLocation = io.mellevex.iotool.library.IoToolHelper.getDataDir(this.context);
        File dataLocation = new File(rootLocation.toString() + "/Data");
        File systemLocation = new File(rootLocation.toString() + "/System");

        // first, delete data files under "/Data" folder
        String[] dataList = dataLocation.list(new SessionDataFileLengthFilter(3));

        for (int i = 0; dataList != null && i < dataList.length; i++) {
            String dataFile = dataList[i];

            // File names are read as prefix-start-rest, with start a number in the same unit as
            // sessionStart: "x-1500-a.csv" gives timeStart 1500.
            int start = dataFile.indexOf("-") + 1;
            dataFile = dataFile.substring(start);
            long timeStart = Long.parseLong(dataFile.substring(0, dataFile.indexOf("-")));
            // Only the file's start time is checked, so a file that starts inside the range is
            // deleted whole.
            if (timeStart >= sessionStart && timeStart <= sessionEnd) {
                File f = new File(dataLocation.toString() + "/" + dataList[i]);
                success = f.delete() && success;
            }
        }

        // then, delete entries in database(s)
        String[] databaseList = rootLocation.list(new SqliteSuffixFilter(".sqlite"));
        for (int i = 0; i < databaseList.length; i++) {
            String databaseName = rootLocation + "/" + databaseList[i];
            try {
                SQLiteDatabase database = SQLiteDatabase.openDatabase(databaseName, null, SQLiteDatabase.OPEN_READWRITE);
                // Every root-level .sqlite file is expected to have a data table with a timestamp
                // column; a file without one raises SQLException, which only marks failure.
                database.execSQL("DELETE FROM data WHERE timestamp>=" + sessionStart + " AND timestamp<=" + sessionEnd + ";");
                database.close();
            } catch (SQLException e) {
                success = false;
            }
        }

        // finally, delete relevant entries in sync table (IoToolSyncService databases, under System folder)
        String[] iotoolSyncServiceList = systemLocation.list(new ServiceFilePrefixFilter("IoToolSyncService"));
        for (int i = 0; i < iotoolSyncServiceList.length; i++) {
            if (iotoolSyncServiceList[i].endsWith(".sqlite")) {
                try {
                    SQLiteDatabase database = SQLiteDatabase.openDatabase(systemLocation + "/" + iotoolSyncServiceList[i], null, SQLiteDatabase.OPEN_READWRITE);
                    // Id -1 drops every sync row; any other id drops only the rows of that
                    // session.
                    database.execSQL("DELETE FROM sync" + ((id == -1) ? "" : (" WHERE session = " + id)) + ";");
                    database.close();
                } catch (SQLException e) {
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Does nothing; the database connection is left open.
     */
    public void close() {
    }
}
