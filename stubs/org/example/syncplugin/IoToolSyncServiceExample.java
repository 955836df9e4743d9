/*
 * Stand-in for a sync plug-in app (another app that uploads recorded sessions). It uploads
 * nowhere: for each reading it is given it marks the session's records as sent in
 * <data>/System/IoToolSyncServiceExample.sqlite sync(session, sensor, hi, lo) and the reading's
 * event files under <data>/Data in IoToolSyncServiceExampleFiles.sqlite syncf(filename), reports
 * to the sync monitor, and broadcasts CommandSessionTransferFinished. A live session is marked up
 * to now, and again when the services are told to stop.
 */
package org.example.syncplugin;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

public class IoToolSyncServiceExample extends Service {

    private Intent liveSession;
    private BroadcastReceiver stopReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!intent.getBooleanExtra("io.mellevex.iotool.SendData", false)) {
            stopSelf(startId);
        } else if (intent.getBooleanExtra("io.mellevex.iotool.LiveSession", false)) {
            liveSession = intent;
            markSent(intent);
            if (stopReceiver == null) {
                stopReceiver = new StopReceiver();
                registerReceiver(stopReceiver, new IntentFilter("io.mellevex.iotool.ServiceCommand"));
            }
        } else {
            markSent(intent);
            Intent finished = new Intent("io.mellevex.iotool.ServiceCommand");
            finished.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.CommandSessionTransferFinished");
            finished.putExtra("io.mellevex.iotool.SessionID", intent.getIntExtra("io.mellevex.iotool.SessionID", 0));
            sendBroadcast(finished);
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stopReceiver != null) {
            unregisterReceiver(stopReceiver);
        }
    }

    /**
     * Marks the ids of the data rows within the session's time range, as ranges of consecutive
     * ids, and the names of the event files that start within it. A session end of 0 means now.
     */
    void markSent(Intent intent) {
        File dir = new File(Environment.getExternalStorageDirectory(), intent.getStringExtra("io.mellevex.iotool.FileDirExtra"));
        String session = String.valueOf(intent.getIntExtra("io.mellevex.iotool.SessionID", 0));
        long from = intent.getLongExtra("io.mellevex.iotool.SessionTimeFrom", 0);
        long to = intent.getLongExtra("io.mellevex.iotool.SessionTimeTo", 0);
        if (to == 0) {
            to = System.currentTimeMillis();
        }
        String service = getClass().getSimpleName();
        new File(dir, "System").mkdirs();
        SQLiteDatabase sync = SQLiteDatabase.openOrCreateDatabase(new File(dir, "System/" + service + ".sqlite"), null);
        sync.execSQL("CREATE TABLE IF NOT EXISTS sync (session INTEGER, sensor TEXT, hi INTEGER, lo INTEGER)");
        SQLiteDatabase files = SQLiteDatabase.openOrCreateDatabase(new File(dir, "System/" + service + "Files.sqlite"), null);
        files.execSQL("CREATE TABLE IF NOT EXISTS syncf (filename TEXT PRIMARY KEY)");
        String[] dataFiles = new File(dir, "Data").list();

        for (String reading : intent.getStringArrayExtra("io.mellevex.iotool.SyncListExtra")) {
            int records = 0;
            int sentFiles = 0;
            File data = new File(dir, reading + ".sqlite");
            if (data.exists()) {
                sync.delete("sync", "session=? AND sensor=?", new String[]{session, reading});
                SQLiteDatabase db = SQLiteDatabase.openDatabase(data.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor rows = db.rawQuery("SELECT id FROM data WHERE timestamp>=? AND timestamp<=? ORDER BY id",
                        new String[]{String.valueOf(from), String.valueOf(to)});
                long lo = 0;
                long hi = -1;
                while (rows.moveToNext()) {
                    long id = rows.getLong(0);
                    if (id != hi + 1) {
                        insertRange(sync, session, reading, hi, lo);
                        lo = id;
                    }
                    hi = id;
                    records++;
                }
                insertRange(sync, session, reading, hi, lo);
                rows.close();
                db.close();
            }
            // Event files are named <reading>-<start>-..., like the app's session file filter reads them.
            for (int i = 0; dataFiles != null && i < dataFiles.length; i++) {
                String name = dataFiles[i];
                int end = name.indexOf("-", reading.length() + 1);
                if (name.startsWith(reading + "-") && end > 0) {
                    try {
                        long start = Long.parseLong(name.substring(reading.length() + 1, end));
                        if (start >= from && start <= to) {
                            ContentValues values = new ContentValues();
                            values.put("filename", name);
                            files.insertWithOnConflict("syncf", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                            sentFiles++;
                        }
                    } catch (NumberFormatException e) {
                        // not an event file of this reading
                    }
                }
            }
            Intent message = new Intent("io.mellevex.iotool.SyncMonitorMessage");
            message.putExtra("io.mellevex.iotool.SyncMonitorMessage",
                    service + ": session " + session + ", " + reading + ": " + records + " records, " + sentFiles + " files sent");
            sendBroadcast(message);
        }
        sync.close();
        files.close();
    }

    private static void insertRange(SQLiteDatabase sync, String session, String reading, long hi, long lo) {
        if (hi >= lo && hi > 0) {
            ContentValues values = new ContentValues();
            values.put("session", session);
            values.put("sensor", reading);
            values.put("hi", hi);
            values.put("lo", lo);
            sync.insert("sync", null, values);
        }
    }

    /**
     * Ends a live session: its records up to now are marked, then the service stops.
     */
    class StopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("io.mellevex.iotool.ServiceCommandStopAllServices".equals(intent.getStringExtra("io.mellevex.iotool.ServiceCommandType"))) {
                markSent(liveSession);
                stopSelf();
            }
        }
    }
}
