/*
 * Static helpers that the IoTool app and its services share for local storage, session tracking,
 * dashboard button preferences and broadcast commands. Services and the dashboard are driven by
 * broadcast intents with the "io.mellevex.iotool.ServiceCommand" or
 * "io.mellevex.iotool.DashboardCommand" action, whose command type goes in an extra. Sessions,
 * triggers and recipes live in small SQLite files under the System folder of the data directory.
 * initDatabases must run first so that those folders and tables exist. Sync progress is worked out
 * from per-sensor data databases, the Data folder and the sync service's own bookkeeping
 * databases. Dashboard buttons are numbered preference slots; "XXXDEF" with type "Empty" marks a
 * free slot.
 */
package io.mellevex.iotool.library;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import io.mellevex.iotool.library.base.DataRecorder;
import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotool.library.base.ReadingConfig;
import io.mellevex.iotool.library.lookup.SyncServiceUtils;
import io.mellevex.iotool.library.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * IoTool Helper class, static methods to handle logging and recording
 *
 */
public class IoToolHelper extends IoToolUtils {

    public static void logApplicationEvent(int eventValue, long timeStamp, Context context) {
        // Events are logged only while "Event@Application" is assigned to a dashboard button. They
        // are always broadcast as well.
        if(isButtonAssigned("Event@Application", context)) {
            // Preferences are read through the application context so that a short-lived activity
            // context is not held by the preferences.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // The preference default comes from a boolean resource, so a fresh install logs to the
            // database only if that resource says so.
            boolean logToDb = settings.getBoolean(context.getString(ResourceIds.preference_key_logdb), context.getResources().getBoolean(BooleanResources.preference_default_logdb));
            // The event is always broadcast, whatever the database setting.
            logEvent(eventValue, timeStamp, logToDb, true, context);

        }
    }


    /**
     * A thin wrapper that records the event value as one sample of the "Event@Application" data
     * stream.
     */
    public static void logEvent(int eventValue, long timeStamp, boolean logDB, boolean broadcast, Context context){
        recordSample("Event@Application", eventValue, timeStamp, logDB, broadcast, context);
    }

    /**
     * Returns true if any dashboard slot from 0 to the stored button count minus one holds exactly
     * this name, whatever the slot's type.
     */
    public static boolean isButtonAssigned(String btnName, Context context) {
        boolean value = false;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The button count is kept as a string preference and parsed here, so a value that is not
        // a number throws NumberFormatException to the caller.
        int numberOfButtons = Integer.parseInt(settings.getString(context.getString(ResourceIds.preference_key_buttoncount), context.getString(ResourceIds.preference_default_buttoncount)));

        for(int i=0;i<numberOfButtons;i++) {
            // Slot keys are the button key resource plus the slot index, for example key + "3"; an
            // unset slot reads as the empty marker "XXXDEF".
            String btnNameSaved = settings.getString(context.getString(ResourceIds.preference_key_btn) + i, "XXXDEF");
            // The loop does not stop at the first match, but the result only depends on whether
            // some slot matched.
            if(btnNameSaved.compareTo(btnName)==0) {
                value = true;
            }
        }
        // With a count of 0 the loop never runs and the result is false.
        return value;
    }


    /* generic functions */

    /**
     * Function to record a single value into the configured IoTool dir and sqlite database
     */
    public static void recordSample(String dataName, double doubleValue, long timeStamp, boolean logDB, boolean broadcast, Context context) {
        // A new recorder is made for each sample, so each call opens and releases its own output.
        DataRecorder logger = new DataRecorder();
        // The recorder writes under the configured data directory, and to its database only when
        // logDB is true.
        logger.configure(dataName, getDataDir(context), logDB, "S", 0, broadcast, true, context);
        // The calls must run in order: configure, open, record, stop, then release the resources.
        logger.open();
        logger.recordSample(timeStamp, doubleValue);
        logger.stop();
        logger.release();
    }

    /**
     * Function to start the IoToolManager service
     */
    public static void startManagerService(Context context, boolean startSession){
        // Starts the manager service directly rather than by broadcast, so this also works when
        // the manager is not running yet.
        Intent mIoToolService = new Intent(context, IoToolServiceManager.class);
        mIoToolService.putExtra("io.mellevex.iotool.StartSessionExtra", startSession);
        // The data directory name and default colour travel as extras, so the service uses the
        // same settings as the caller.
        mIoToolService.putExtra("io.mellevex.iotool.FileDirExtra", getDataDirName(context));
        mIoToolService.putExtra("io.mellevex.iotool.DefaultColorExtra", getDefaultColor(context));
        context.startService(mIoToolService);
    }

    /**
     * Function wrapper to send a command message to start all configured services of the manager
     */
    public static void sendStartServices(Context context, int[] cameraPosition) {
        // Only a running manager that listens for the ServiceCommand action receives this
        // broadcast.
        Intent local = new Intent("io.mellevex.iotool.ServiceCommand");
        local.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ManagerCommandStartServices");
        // The camera position array goes to the manager unchanged under the "CameraPosition" key.
        local.putExtra("CameraPosition", cameraPosition);
        context.sendBroadcast(local);
    }

    /**
     * Function wrapper to send a command message to stop the services of the manager
     */
    public static void stopServices(Context context) {
        // Stops the sensor services but keeps the manager running.
        sendStopServices(context, false);
    }

    /**
     * Function wrapper to send a command message to stop the services of the manager
     */
    public static void sendStopServices(Context context, Boolean stopManager) {
        Intent local = new Intent("io.mellevex.iotool.ServiceCommand");
        // true asks to stop all services, including the manager's own; false stops only the
        // services the manager started.
        if(stopManager) {
            local.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ServiceCommandStopAllServices");
        } else {
            local.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ManagerCommandStopServices");
        }
        context.sendBroadcast(local);
    }

    /**
     *  Function wrapper to send a command message to stop the manager service
     */
    public static void stopManager(Context context) {
        // Services are told to stop before the manager stop command is sent, so they get their
        // stop command first.
        sendStopServices(context, true);

        Intent local = new Intent("io.mellevex.iotool.ServiceCommand");
        local.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ServiceCommandStopManager");
        context.sendBroadcast(local);
    }



    /**
     * Broadcasts a time stamp to the services under the set-time command type; what they do with
     * it is up to the receivers.
     */
    public static void sendSetTime(Context context, long timeStamp) {
        Intent local = new Intent("io.mellevex.iotool.ServiceCommand");
        local.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.CommandSetTime");
        local.putExtra("io.mellevex.iotool.TimeStampExtra", timeStamp);
        context.sendBroadcast(local);
    }


    /**
     * Opens a new session row for this device and returns its id, or 0 if the id could not be read
     * back. Needs the table that initDatabases creates.
     */
    public static int startSession(Context context) {
        String database_file = getDataDir(context).toString() + "/System/LocalSessions.sqlite";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(database_file), null);

        // The zero address is used when the Bluetooth adapter is missing or its address cannot be
        // read; the exception is swallowed.
        String macToUse = "00:00:00:00:00:00";
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, so the call throws and
            // the catch keeps the zero address.
            macToUse = BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch(Exception e) {

        }

        Date currentDate = new Date();
        // Any session of this device still open (session_end 0) is closed one millisecond before
        // the new start, so the old and new sessions do not overlap.
        db.execSQL("UPDATE local_sessions SET session_end=" + (currentDate.getTime()-1) + " WHERE mac='" + macToUse + "' AND session_end=0;");
        // NULL for id lets AUTOINCREMENT pick the key; session_end 0 marks the new session as open
        // until endSession sets it.
        db.execSQL("INSERT INTO local_sessions VALUES (NULL, " + currentDate.getTime() + ", 0, 'Session', '" + macToUse + "', '');");

        // The newest id is read back by taking the highest id in the table, which is taken as the
        // row just inserted.
        String query = "SELECT id FROM local_sessions ORDER BY id DESC LIMIT 1;";

        Cursor cursor = db.rawQuery(query, null);
        int insertedId = 0;
        if(cursor.moveToFirst()){
            insertedId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        db.close();

        // Event value 1 marks a session start in the application event stream; it is logged only
        // if that stream has a button.
        logApplicationEvent(1, currentDate.getTime(), context);

        return insertedId;
    }

    /**
     * Closes every open session of this device at the current time and logs event value 0 as the
     * session end.
     */
    public static void endSession(Context context) {
        String database_file = getDataDir(context).toString() + "/System/LocalSessions.sqlite";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(database_file), null);

        String macToUse = "00:00:00:00:00:00";
        try {
            macToUse = BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch(Exception e) {

        }

        Date currentDate = new Date();
        // Rows already closed keep their end time, because only rows with session_end 0 match.
        db.execSQL("UPDATE local_sessions SET session_end=" + currentDate.getTime() + " WHERE mac='" + macToUse + "' AND session_end=0;");
        db.close();

        logApplicationEvent(0, currentDate.getTime(), context);
    }


    /* generic functions */

    /**
     * Function to initialise configured IoTool dir and sqlite database for recording
     */
    public static void initDatabases(Context context) {
        // Creates the data directory tree and the System databases. It can run more than once,
        // because every step checks for existing folders or tables.
        File dir = getDataDir(context);

        if(!dir.exists()) {
            // mkdir makes a single level, so the parent of the data directory must already exist,
            // or nothing below is created.
            dir.mkdir();
        }

        File sysdir = new File(dir.toString() + "/System");
        if(!sysdir.exists()) {
            sysdir.mkdir();
        }

        File dirTxt = new File(dir.toString() + "/Txt");
        if(!dirTxt.exists()) {
            dirTxt.mkdir();
        }

        File dirData = new File(dir.toString() + "/Data");
        if(!dirData.exists()) {
            dirData.mkdir();
        }

        File dirJson = new File(dir.toString() + "/Json");
        if(!dirJson.exists()) {
            dirJson.mkdir();
        }

        File dirJsonUp = new File(dir.toString() + "/JsonUp");
        if(!dirJsonUp.exists()) {
            dirJsonUp.mkdir();
        }


        // Opening creates the file if needed; CREATE TABLE IF NOT EXISTS leaves a table that
        // already exists untouched.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(sysdir.toString() + "/LocalSessions.sqlite"), null);
        String createTable = "CREATE TABLE IF NOT EXISTS local_sessions (id INTEGER PRIMARY KEY AUTOINCREMENT, session_start INTEGER, session_end INTEGER, name TEXT, mac TEXT, comment TEXT);";
        db.execSQL(createTable);

        // A table that already exists without an id column is not changed by the create statement,
        // so the whole file is set aside as LocalSessionsOld.sqlite and a fresh one is created.
        if(!hasColumn(db, "local_sessions", "id")) {
            // The connection is closed before the rename so that the file is not renamed while it
            // is still open.
            db.close();
            File dbfileOld = new File(sysdir.toString() + "/LocalSessions.sqlite");
            dbfileOld.renameTo(new File(sysdir.toString() + "/LocalSessionsOld.sqlite"));
            db = SQLiteDatabase.openOrCreateDatabase(new File(sysdir.toString() + "/LocalSessions.sqlite"), null);
            createTable = "CREATE TABLE IF NOT EXISTS local_sessions (id INTEGER PRIMARY KEY AUTOINCREMENT, session_start INTEGER, session_end INTEGER, name TEXT, mac TEXT, comment TEXT);";
            db.execSQL(createTable);
        }
        db.close();


        // The actions, triggers and recipes databases share one layout: an autoincrement id and a
        // JSON text body.
        db = SQLiteDatabase.openOrCreateDatabase(new File(sysdir.toString() + "/Actions.sqlite"), null);
        createTable = "CREATE TABLE IF NOT EXISTS actions (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT);";
        db.execSQL(createTable);
        db.close();

        db = SQLiteDatabase.openOrCreateDatabase(new File(sysdir.toString() + "/Triggers.sqlite"), null);
        createTable = "CREATE TABLE IF NOT EXISTS triggers (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT);";
        db.execSQL(createTable);
        db.close();

        db = SQLiteDatabase.openOrCreateDatabase(new File(sysdir.toString() + "/Recipes.sqlite"), null);
        createTable = "CREATE TABLE IF NOT EXISTS recipes (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT);";
        db.execSQL(createTable);
        db.close();
    }


    /**
     * Checks a column name without reading data: a LIMIT 0 query returns no rows but still reports
     * its column names.
     */
    private static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName)
    {
        boolean hasColumn = false;

        // The table name is joined into the SQL as it is, so only fixed internal names are passed
        // here.
        Cursor tempCursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        if(tempCursor.getColumnIndex(columnName)!=-1)
            hasColumn= true;
        tempCursor.close();

        return hasColumn;
    }


    public static int getDefaultColor(Context context) {
        // The colour is read from the library's colour resource each time, so a theme or resource
        // override takes effect.
        return context.getResources().getColor(io.mellevex.iotool.library.ColorResources.iotool_default_color);
    }


    /**
     * Builds the display label from the ReadingConfig name plus the property name of the part
     * after "@" in brackets.
     */
    public static String getSensorLabel(Context context, String dataName, String[][] propertyNames) {
        ReadingConfig config = new ReadingConfig(dataName, getDefaultColor(context), context, propertyNames);
        String addon = "";

        try {
            // For "Event@Application" the type name is "Application"; with no "@", indexOf gives
            // -1, so the whole name is used.
            String typeName = dataName.substring(dataName.indexOf("@") + 1);
            // Any exception here, for example from the property lookup, is swallowed and leaves
            // the label without a suffix.
            addon = " (" + getPropertyName(context, typeName, propertyNames) + ")";

        } catch (Exception e) {

        }

        // The empty-slot marker never gets a suffix, even if a property lookup for it succeeded.
        if(dataName.compareTo("XXXDEF")==0) {
            addon="";
        }

        return config.name + addon;
    }


    /**
     * Returns the "developer" column of the first property row, or an empty string when there is
     * no cursor, no row or no such column.
     */
    public static String getDeveloper(Context context, String dataName, String[][] propertyNames) {
        Cursor cursor = queryProperties(context, dataName, propertyNames);
        String deviceName = "";
        if(cursor != null && cursor.moveToFirst() && cursor.getColumnIndex("developer")>-1){
            deviceName = cursor.getString(cursor.getColumnIndex("developer"));
        }
        // The cursor is closed on every path where one was returned.
        if(cursor != null) cursor.close();

        return deviceName;
    }


    /**
     * This function attempts to measure the progress of a sync process as a percentage value (between 0 and 100 incl.).
     * It measures the number of already processed events divided by all events that should be processed.
     * Then the nr of event files that must be transferred is measured and the result are the number of already synced files divided by the total number of event files that should be transferred as a percentage value. The arithmetic mean of both subresults is taken as the overall result.
     */
    public static float getProgress(int sessionId, long since, long until, String[] services, File dataBasePath, String serviceFilesDatabase) {
        //nr data portions to transfer
        float progressDataFiles = 0.0f;
        // Counters are summed over all services before any division, so each service counts by its
        // size and not equally.
        long syncedRecords = 0L;
        long totalRecords  = 0L;

        // nr event files to transfer
        float progressEventFiles = 0.0f;
        long syncedFiles = 0L;
        long totalFiles  = 0L;

        // The result stays 0 when there are no records and no files.
        float progress = 0.0f;


        // For each service, records come from its own data database, and synced ranges come from
        // the sync service's database named serviceFilesDatabase.
        for (String service: services) {

            totalRecords += countRecords(service, since, until, dataBasePath);
            // Synced records are counted only down to the first record at or after since, so older
            // synced ranges of the same session are not counted.
            syncedRecords += countSyncedRecords(service, sessionId, getFirstRecordId(service, since, dataBasePath), dataBasePath, serviceFilesDatabase);

            String[] eventFiles = listDataFiles(service, since, until, dataBasePath);
            // Files are counted only from the Data folder, and their sync state comes from the
            // serviceFilesDatabase + "Files" database.
            if(eventFiles.length > 0) { // there are log files
                totalFiles += eventFiles.length;
                syncedFiles += countSyncedFiles(eventFiles, dataBasePath, serviceFilesDatabase);

            }

        }

        // Example: 30 of 60 records synced gives 50.
        if(totalRecords > 0L) {
            // prevent a division by zero
            progressDataFiles = (((float)syncedRecords) / ((float)totalRecords))*100.0f;
            // progress holds a sum of percentages until it is divided below.
            progress += progressDataFiles;
        }

        // This counter only goes up to 1, so the divisor below is always 2 when both parts exist.
        int eventFileCount = 0;
        if(totalFiles > 0L) {
            // prevent a division by 0
            progressEventFiles = (((float)syncedFiles) / ((float)totalFiles))*100.0f;
            // Example: 1 of 4 files synced adds 25, so with the 50 from records progress is 75
            // here.
            progress += progressEventFiles;
            eventFileCount += 1;
        }


        // Only when both parts are present is the sum averaged: (50 + 25) / 2 = 37.5; with only
        // one part, that part's percentage is returned as is.
        if(totalRecords > 0L && totalFiles > 0L) {
            progress = (progress / ((float)(1+eventFileCount)));
        }


        // Synced counts can go beyond the totals, for example when synced ranges reach past until,
        // so the result is capped at 100.
        if(progress > 100.0f) {
            progress = 100.0f;
        }

        return progress;
    }

    /**
     * Counts the service's rows with since <= timestamp <= until, both ends included; a missing
     * database file gives 0.
     */
    public static long countRecords(String service, long since, long until, File dataBasePath) {
        long result = 0;

        String sqliteName = dataBasePath.toString() + "/" + service + ".sqlite";
        File sqliteFile = new File(sqliteName);
        if ( sqliteFile.exists() ) {
            // The file is opened read-only, and only if it exists, so counting never creates an
            // empty database.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(sqliteFile.toString(), null, SQLiteDatabase.OPEN_READONLY);
            String query = "SELECT count(1) AS cnt FROM data WHERE timestamp>=" + since +
                    " AND timestamp<=" + until + ";";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                result = cursor.getLong(cursor.getColumnIndex("cnt"));
            }
            cursor.close();
            db.close();
        }

        return result;
    }


    /**
     * Counts the already synced records of a sensor, restricted to the given session.
     * Some sensors write values of several sessions to the same database.
     */
    public static long countSyncedRecords(String sensor, int session_id, long first, File databasePath, String serviceFilesDatabase) {
        // Adds up the sizes of the synced id ranges (lo to hi, both included) of one sensor and
        // session, newest range first.
        long result = 0;
        // The sync bookkeeping database sits in the System folder under the name given by the sync
        // service.
        String dbFileName = databasePath.toString() + "/System/" + serviceFilesDatabase + ".sqlite";

        File dbFile = new File(dbFileName);
        if ( dbFile.exists() ) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.toString(), null, SQLiteDatabase.OPEN_READONLY);
            //restrict to session_id
            String query = "SELECT * FROM sync WHERE session=" + session_id + " AND sensor=? ORDER BY hi DESC;";
            Cursor cursor = db.rawQuery(query, new String[]{sensor});

            if ( cursor.moveToFirst() ) {

                // prev starts at the highest hi, so the first range always passes the overlap
                // check if its hi is positive.
                long prev = cursor.getLong(cursor.getColumnIndex("hi"));
                while ( true ) {
                    long hi = cursor.getLong(cursor.getColumnIndex("hi"));
                    long lo = cursor.getLong(cursor.getColumnIndex("lo"));
                    // A range is counted only if its hi is not above the lo of the range before
                    // it; a range that overlaps is skipped entirely. Example: after (hi 100, lo
                    // 51), a row (60, 40) is skipped and a row (50, 1) adds 50.
                    if ( hi > 0 && hi <= prev ) {
                        // Both ends are included: the range 51 to 100 adds 1 + 100 - 51 = 50
                        // records.
                        result += 1 + hi - lo;
                    }
                    // Once a range reaches down to the first record id, older ranges are not read;
                    // the range that reaches it has already been counted in full.
                    if ( lo <= first ) {
                        break;
                    }
                    if ( !cursor.moveToNext() ) {
                        break;
                    }
                    // prev takes the lo of the row just read, not of the last counted row, so a
                    // skipped row also moves the limit down.
                    prev = lo;
                }
            }
            cursor.close();
            db.close();
        }

        return result;
    }


    /**
     * Returns the id of the earliest record with timestamp >= since, or 0 if there is none or the
     * file is missing; 0 then lets countSyncedRecords walk every range down to lo 0.
     */
    private static long getFirstRecordId(String sensor, long since, File databasePath) {
        long result = 0;

        String sqliteName = databasePath.toString() + "/" + sensor + ".sqlite";
        File sqliteFile = new File(sqliteName);
        if ( sqliteFile.exists() ) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(sqliteFile.toString(), null, SQLiteDatabase.OPEN_READONLY);
            String query = "SELECT id FROM data WHERE timestamp>=" + since +
                    " ORDER BY timestamp ASC LIMIT 1;";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                result = cursor.getLong(cursor.getColumnIndex("id"));
            }
            cursor.close();
            db.close();
        }

        return result;
    }

    /**
     * Returns the names in the Data folder that SessionFileFilter accepts for this service and
     * time range, or an empty array when the folder does not exist.
     */
    public static String[] listDataFiles(String service, long since, long until, File databasePath) {
        File directory = new File(databasePath.toString() + "/Data");

        if(directory.exists()) {
            return directory.list(new SessionFileFilter(service, since, until));
        } else {
            return new String[0];
        }
    }


    /**
     * Counts how many of the given names have a row in the syncf table. Each name counts at most
     * once, however many rows match.
     */
    public static long countSyncedFiles(String[] files, File databasePath, String serviceFilesName) {
        long result = 0;
        // An empty list returns 0 without opening any database.
        if ( files.length > 0 && databasePath.exists() ) {
            String filesFileName = databasePath.toString() + "/System/" + serviceFilesName + "Files.sqlite";
            File file = new File(filesFileName);
            if ( file.exists() ) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(file.toString(), null, SQLiteDatabase.OPEN_READONLY);
                for ( String filename : files ) {
                    String query = "SELECT filename FROM syncf WHERE filename=?;";
                    Cursor cursor = db.rawQuery(query, new String[]{filename});
                    if ( cursor.getCount() > 0 ) {
                        ++result;
                    }
                    cursor.close();
                }
                db.close();
            }
        }

        return result;
    }

    /**
     * Reads the same preference as startSync, with the same resource default.
     */
    public static String getSyncServiceName(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        return settings.getString(ctx.getString(ResourceIds.preference_key_sync_selected_service_name), ctx.getString(ResourceIds.preference_default_sync_service_name));
    }


    /**
     * Returns the names of the "Reading" slots in slot order, leaving out empty slots and names
     * ending in "IoToolCloudSensors".
     */
    public static String[] getReadingButtons(Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int numberOfButtons = Integer.parseInt(settings.getString(context.getString(ResourceIds.preference_key_buttoncount), context.getString(ResourceIds.preference_default_buttoncount)));

        // Names and types are read into parallel arrays by slot index, so slot i of one belongs
        // with slot i of the other.
        String[] btnNamesSaved = new String[numberOfButtons];
        String[] btnTypesSaved = new String[numberOfButtons];

        for(int i=0;i<numberOfButtons;i++) {
            btnNamesSaved[i] = settings.getString(context.getString(ResourceIds.preference_key_btn) + i, "XXXDEF");
            btnTypesSaved[i] = settings.getString(context.getString(ResourceIds.preference_key_btn_type) + i, "Empty");
        }

        List buttons = new ArrayList();

        for(int i=0;i<btnNamesSaved.length;i++) {
            // The empty marker has type "Empty", so the type test alone already skips it; the name
            // test also skips a slot with the marker name but another type.
            if(btnNamesSaved[i].compareTo("XXXDEF")!=0 && btnTypesSaved[i].compareTo("Reading")==0 && !btnNamesSaved[i].endsWith("IoToolCloudSensors")) {
                buttons.add(btnNamesSaved[i]);
            }
        }

        // The raw list is copied into a String array, keeping the order of the slots.
        String[] buttonNames = new String[buttons.size()];
        for(int i=0;i<buttons.size();i++){
            buttonNames[i] = (String)buttons.get(i);
        }

        return buttonNames;
    }

    /**
     * Starts the selected sync service with an explicit intent, or shows a short toast when the
     * provider or the service list is missing.
     */
    public static void startSync(Context ctx, String[] services, boolean sendData, boolean liveSession, int sessionId, long startTime, long endTime) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        String serviceName = settings.getString(ctx.getString(ResourceIds.preference_key_sync_selected_service_name), ctx.getString(ResourceIds.preference_default_sync_service_name));
        String servicePackage = settings.getString(ctx.getString(ResourceIds.preference_key_sync_selected_service_packagename), ctx.getString(ResourceIds.preference_default_sync_service_packagename));
        // An empty provider name is taken to mean the selected sync service is not installed or
        // not usable.
        String license = SyncServiceUtils.getProviderName(ctx, serviceName, servicePackage);

        // The tracking preference key and default are looked up by resource name in the calling
        // app's package at runtime, so that app must define both resources.
        Boolean allowTracking = settings.getBoolean(ctx.getString(ctx.getResources().getIdentifier("preference_key_allowtracking", "string", ctx.getPackageName())),
                ctx.getResources().getBoolean(ctx.getResources().getIdentifier("preference_default_allowtracking", "bool", ctx.getPackageName())));

        if(license.length()>0) {
            if(services!=null && services.length>0) {
                Intent syncServiceIntent = new Intent();
                // The component class is the package name plus "." plus the service name.
                syncServiceIntent.setClassName(servicePackage, servicePackage + "." + serviceName);
                syncServiceIntent.putExtra("io.mellevex.iotool.FileDirExtra", getDataDirName(ctx));
                // The services array and session bounds are passed through as given; the sync
                // service decides what to send.
                syncServiceIntent.putExtra("io.mellevex.iotool.SyncListExtra", services);
                syncServiceIntent.putExtra("io.mellevex.iotool.SendData", sendData);
                syncServiceIntent.putExtra("io.mellevex.iotool.LiveSession", liveSession);
                syncServiceIntent.putExtra("io.mellevex.iotool.SessionID", sessionId);
                syncServiceIntent.putExtra("io.mellevex.iotool.SessionTimeFrom", startTime);
                syncServiceIntent.putExtra("io.mellevex.iotool.SessionTimeTo", endTime);
                syncServiceIntent.putExtra("io.mellevex.iotool.AllowAnalytics", allowTracking);
                ctx.startService(syncServiceIntent);
            } else {
                // A null or empty service list gives this toast and starts nothing.
                Toast.makeText(ctx, ctx.getResources().getString(ResourceIds.error_sync_service_nothing_to_transfer), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ctx, ctx.getResources().getString(ResourceIds.error_sync_service_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saving without an id always inserts a new row.
     */
    public static long saveTrigger(Context ctx, String json) {
        return saveTrigger(ctx, -1, json);
    }

    /**
     * With an id of 0 or more, replace writes that row, creating it if needed; -1 inserts a new
     * row. Both return the row id, or -1 on error.
     */
    public static long saveTrigger(Context ctx, long id, String json) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getDataDir(ctx)+"/System/Triggers.sqlite"), null);

        ContentValues values = new ContentValues();
        values.put("json", json);

        long result;
        if(id>-1L) {
            values.put("id", id);
            result = db.replace("triggers", null, values);
        } else {
            result = db.insert("triggers", null, values);
        }

        db.close();

        return result;
    }

    /**
     * Returns every stored trigger as a JSON string with the row id added as "id"; rows whose text
     * is not valid JSON are left out.
     */
    public static List getTriggers(Context ctx) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getDataDir(ctx)+"/System/Triggers.sqlite"), null);

        Cursor cursor = db.query("triggers", null, null, null, null, null, null);
        List result = new ArrayList(cursor.getCount());

        // When the table is empty, moveToFirst leaves the cursor after the last row, so the loop
        // does not run.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String json = cursor.getString(cursor.getColumnIndex("json"));
            try {
                    JSONObject jObj = new JSONObject(json);
                    // The id comes from the column, so it is added to the JSON on read rather than
                    // stored inside it.
                    jObj.put("id", id);

                    result.add(jObj.toString());
            } catch(JSONException e) {
                    e.printStackTrace();
            }
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return result;
    }

    /**
     * Returns the trigger with its "id" added, or null when no row has that id or its text is not
     * valid JSON.
     */
    public static JSONObject getTrigger(Context ctx, long id) {
        JSONObject result = null;

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getDataDir(ctx) + "/System/Triggers.sqlite"), null);

        // The id is a long, so putting it into the selection string yields a plain number.
        Cursor cursor = db.query("triggers", null, "id=" + id, null, null, null, null);

        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
            String json = cursor.getString(cursor.getColumnIndex("json"));
            try {
                result = new JSONObject(json);
                result.put("id", id);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        db.close();

        return result;
    }

    public static long deleteTriggers(Context ctx, String[] ids) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getDataDir(ctx)+"/System/Triggers.sqlite"), null);

        String qMarkIds     = "";
        boolean firstTime = true;
        // One "id=?" per id is joined by OR, so the ids array serves directly as the bind
        // arguments. An empty array deletes nothing. Returns the number of deleted rows.
        for(String id : ids) {
            if(firstTime) {
                qMarkIds += "id=?";
                firstTime = false;
            } else {
                qMarkIds += " OR id=?";
            }
        }

        long result = ids.length == 0 ? 0 : db.delete("triggers", qMarkIds, ids);

        db.close();

        return result;
    }

    /**
     * A missing or non-numeric "id" prints a stack trace and leaves id at -1, which makes the save
     * insert a new row.
     */
    public static long updateTrigger(Context ctx, JSONObject triggerJson) {
        long id = -1L;

        try {
            id = triggerJson.getLong("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The id is removed before saving so that it is kept only in the id column and not in the
        // stored JSON.
        triggerJson.remove("id");

        return saveRecipe(ctx, id, triggerJson.toString());
    }

    /**
     * Saving without an id always inserts a new recipe row.
     */
    public static long saveRecipe(Context ctx, String json) {
        return saveRecipe(ctx, -1, json);
    }

    /**
     * Same insert-or-replace rule as saveTrigger, applied to the recipes table.
     */
    public static long saveRecipe(Context ctx, long id, String json) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getDataDir(ctx)+"/System/Recipes.sqlite"), null);

        ContentValues values = new ContentValues();
        values.put("json", json);

        long result;
        if(id>-1L) {
            values.put("id", id);
            result = db.replace("recipes", null, values);
        } else {
            result = db.insert("recipes", null, values);
        }

        db.close();

        return result;
    }

    /**
     * Same reading rule as getTriggers: each recipe's JSON gets its row id, and rows that do not
     * parse are dropped.
     */
    public static List getRecipes(Context ctx) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getDataDir(ctx)+"/System/Recipes.sqlite"), null);

        Cursor cursor = db.query("recipes", null, null, null, null, null, null);
        List result = new ArrayList(cursor.getCount());

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String json = cursor.getString(cursor.getColumnIndex("json"));
            try {
                JSONObject jObj = new JSONObject(json);
                jObj.put("id", id);

                result.add(jObj.toString());
            } catch(JSONException e) {
                e.printStackTrace();
            }
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return result;
    }

    /**
     * Builds one "id=?" per id joined by OR and binds the ids array directly; an empty array
     * deletes nothing.
     */
    public static long deleteRecipes(Context ctx, String[] ids) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getDataDir(ctx)+"/System/Recipes.sqlite"), null);

        String qMarkIds     = "";
        boolean firstTime = true;
        for(String id : ids) {
            if(firstTime) {
                qMarkIds += "id=?";
                firstTime = false;
            } else {
                qMarkIds += " OR id=?";
            }
        }

        long result = ids.length == 0 ? 0 : db.delete("recipes", qMarkIds, ids);

        db.close();

        // After deleting, an "Update" command is broadcast so that listeners reload recipes; it is
        // sent even when no row was deleted.
        Intent local = new Intent("io.mellevex.iotool.ServiceCommand");
        local.putExtra("io.mellevex.iotool.ServiceCommandType", "Update");
        ctx.sendBroadcast(local);

        return result;
    }

    /**
     * Both bounds are inclusive and each applies only when its flag is set; null or non-integer
     * text gives false.
     */
    public static boolean isIntInRange(String toCompare, boolean hasMin, int min, boolean hasMax, int max) {
        boolean result = false;

        try {
            // parseInt rejects decimals and values outside the int range, so "3.0" and
            // "3000000000" give false.
            int value = Integer.parseInt(toCompare);
            if(!hasMin || value>=min) {
                if(!hasMax || value<=max) {
                    result = true;
                }
            }
        } catch(Exception e) {
            // do nothing here
        }

        return result;
    }

    /**
     * Same bound rules as isIntInRange; the negated comparisons mean the text "NaN" parses and
     * passes both checks, since every comparison with NaN is false.
     */
    public static boolean isDoubleInRange(String toCompare, boolean hasMin, double min, boolean hasMax, double max) {
        boolean result = false;

        try {
            double value = Double.parseDouble(toCompare);
            if(!hasMin || !(value<min)) {
                if(!hasMax || !(value>max)) {
                    result = true;
                }
            }
        } catch(Exception e) {
            // do nothing here
        }

        return result;
    }

    /**
     * Rejects an empty name, "." and "..", and any name with a character from the list below;
     * every test runs, and any failure makes the result false.
     */
    public static boolean isValidFileName(String fileName) {
        boolean isValid = true;

        // The list covers path separators, control characters and characters that common desktop
        // file systems reject.
        char[] unallowedChars = {'/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'};

        if(fileName.length()<1) {
            isValid = false;
        }

        if(fileName.compareTo(".")==0) {
            isValid = false;
        }

        if(fileName.compareTo("..")==0) {
            isValid = false;
        }

        for(char unallowedChar : unallowedChars) {
            if(fileName.indexOf(unallowedChar)>-1) {
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Types 1, 2 and 3 pick the sensor, sync and action message with their link; any other value
     * uses the general message and link.
     */
    public static void showExtensionsDialog(Context ctx, int type) {
        String url;
        String msg;

        switch(type) {
            case 1:
                msg = ctx.getString(ResourceIds.extensions_msg_sensor);
                url = "https://vendor.example/extensions/sensors";
                break;
            case 2:
                msg = ctx.getString(ResourceIds.extensions_msg_sync);
                url = "https://vendor.example/extensions/cloud";
                break;
            case 3:
                msg = ctx.getString(ResourceIds.extensions_msg_action);
                url = "https://vendor.example/extensions/actions";
                break;
            default:
                msg = ctx.getString(ResourceIds.extensions_msg_default);
                url = "https://vendor.example/extensions";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogStyle);
        builder.setMessage(msg);

        // The positive button opens the chosen address through OpenUrlListener; the negative
        // button only closes the dialog.
        builder.setPositiveButton(ResourceIds.extensions_ok, new OpenUrlListener(ctx, url));
        builder.setNegativeButton(ResourceIds.extensions_cancel, new NoOpDialogListener());

        builder.show();
    }


    /**
     * Adds a "Reading" button into a free slot, or removes every slot holding it, then tells
     * services and the dashboard to refresh.
     */
    public static void toggleButton(Context ctx, String btnName, boolean toRemove) {
        // gather required information
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        // The stored count sets how many slots are scanned; slots at or above it are ignored.
        int numberOfButtons = Integer.parseInt(settings.getString(ctx.getString(ResourceIds.preference_key_buttoncount), ctx.getString(ResourceIds.preference_default_buttoncount)));
        String[] btnNamesSaved = new String[numberOfButtons];
        String[] btnTypesSaved = new String[numberOfButtons];
        int lastEmptyBtnIndex = -1;
        boolean isBtnExisting = false;
        // Later empty slots overwrite earlier ones, so lastEmptyBtnIndex ends on the highest
        // empty slot, not the lowest.
        for(int i=0;i<numberOfButtons;i++) {
            btnNamesSaved[i] = settings.getString(ctx.getString(ResourceIds.preference_key_btn)+i, "XXXDEF");
            btnTypesSaved[i] = settings.getString(ctx.getString(ResourceIds.preference_key_btn_type)+i, "Empty");
            if(btnNamesSaved[i].compareTo("XXXDEF")==0 && btnTypesSaved[i].compareTo("Empty")==0) {
                lastEmptyBtnIndex = i;
            }
            if(btnNamesSaved[i].compareTo(btnName)==0 && btnTypesSaved[i].compareTo("Reading")==0){
                isBtnExisting = true;
            }
        }

        boolean requireDashboardUpdate = false;

        // When no slot is free, the new button goes into a new slot at the current count, which
        // grows the count.
        if(lastEmptyBtnIndex == -1) {
            lastEmptyBtnIndex = numberOfButtons;
        }

        // process according to button-to-be-added's value
        if(toRemove) {
            if(isBtnExisting) {
                // remove button from saved dashboard buttons
                for(int i=0;i<numberOfButtons;i++) {
                    // Every matching slot is cleared, not just the first, and each clear is
                    // committed on its own.
                    if(btnNamesSaved[i].compareTo(btnName)==0 && btnTypesSaved[i].compareTo("Reading")==0){
                        // set button-data-to-be-removed to default empty value
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(ctx.getString(ResourceIds.preference_key_btn)+i, "XXXDEF");
                        editor.putString(ctx.getString(ResourceIds.preference_key_btn_type)+i, "Empty");
                        // Only clearing the last slot shrinks the count, by exactly one; free
                        // slots before it stay counted.
                        if(i==numberOfButtons-1) {
                            // reduce number of saved buttons if item to remove has highest index
                            editor.putString(ctx.getString(ResourceIds.preference_key_buttoncount), ""+i);
                        }

                        editor.commit();

                        requireDashboardUpdate = true;
                    }
                }
            }
        } else {
            if(!isBtnExisting) {
                // add new button
                if(lastEmptyBtnIndex < 20) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(ctx.getString(ResourceIds.preference_key_btn)+lastEmptyBtnIndex, btnName);
                    editor.putString(ctx.getString(ResourceIds.preference_key_btn_type)+lastEmptyBtnIndex, "Reading");
                    // The count grows only when the button went into the new slot at the end, for
                    // example a count of 5 becomes 6; filling a free slot inside the range leaves
                    // it as it is.
                    if(lastEmptyBtnIndex==numberOfButtons) {
                        // increase number of used saved dashboard buttons when user adds button to new slot
                        editor.putString(ctx.getString(ResourceIds.preference_key_buttoncount), "" + ++lastEmptyBtnIndex);
                    }
                    editor.commit();

                    requireDashboardUpdate = true;
                } else {
                    Toast.makeText(ctx, ctx.getString(ResourceIds.dashboard_buttons_max), Toast.LENGTH_SHORT).show();

                    // the services and the dashboard are refreshed even when no slot was free
                    requireDashboardUpdate = true;
                }
            }
        }

        // The services are stopped and restarted and the dashboard is redrawn only when a button
        // was added, removed, or the slot limit was hit; nothing is sent for an add that already
        // exists or a remove that finds nothing.
        if(requireDashboardUpdate) {
            Intent local = new Intent("io.mellevex.iotool.ServiceCommand");
            local.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ManagerCommandStopAndRestartServices");
            ctx.sendBroadcast(local);
            Intent dashboard = new Intent("io.mellevex.iotool.DashboardCommand");
            dashboard.putExtra("io.mellevex.iotool.DashboardCommandType", "io.mellevex.iotool.DashboardCommandRedraw");
            ctx.sendBroadcast(dashboard);
        }
    }
}
