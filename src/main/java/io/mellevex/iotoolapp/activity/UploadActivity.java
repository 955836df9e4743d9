package io.mellevex.iotoolapp.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.base.DataReader;
import io.mellevex.iotool.library.lookup.SyncMonitorDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for uploading sessions from the local db to the server
 */
public class UploadActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Ids of the sessions
     */
    int[] sessionIds;
    /**
     * Index in the current iteration
     */
    int currentIndex;

    /**
     * Session start time
     */
    long sessionStart;

    /**
     * Session end time
     */
    long sessionEnd;

    /**
     * Files holding the session data for the current session
     */
    String[] sessionFiles;

    /**
     * Drives the once-per-second progress refresh; cleared in onPause, so it runs only while
     * visible.
     */
    Handler mainHandler = new Handler();

    private TextView statusView;
    /**
     * Runs upload steps; cleared only in onDestroy, so a pending step still fires while the
     * activity is paused.
     */
    private Handler handler = new Handler();

    /**
     * Receives the service command broadcasts.
     */
    private BroadcastReceiver statusReceiver = new TransferFinishedReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        // use the toolbar as the action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        // show the back arrow for navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_upload_to_server);

        currentIndex = 0;

        // attempt to read the params from the intent
        // if not present, show an error and return
        sessionIds = getIntent().getIntArrayExtra("uploadSessionsArray");
        statusView = (TextView)findViewById(R.id.status);
        // A missing or empty array finishes here, so later code can index sessionIds and divide
        // progress by its length.
        if (sessionIds == null || sessionIds.length <= 0) {
            showErrorAndFinish(getString(R.string.incorrect_params));
        }
        // start with the first session in the array
        else {
            uploadNextSession();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending UploadStarter so no step runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        IoToolHelper.sendStopServices(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register the broadcast receiver to the service intents
        registerReceiver(statusReceiver, new IntentFilter("io.mellevex.iotool.ServiceCommand"));
        // 1 sec update timer
        mainHandler.postDelayed(new ProgressUpdater(this), 1000);
    }

    /**
     * Registering in onResume and unregistering in onPause must stay paired; unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Unregister the broadcast receiver as we are no longer visible
        unregisterReceiver(statusReceiver);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // go back to the previous activity
                finish();
                result = true;
                break;

            case R.id.upload_show_communications_monitor: {
                // show the communications monitor
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                // Integer math: a 1920-pixel-high screen gives 1920 * 7 / 10 = 1344; multiplying
                // first keeps 7 / 10 from truncating to 0.
                int height = size.y * 7 / 10;

                SyncMonitorDialog.showMonitorDialog(this, width, height, .75f);
                // The item is also passed to the superclass, and its return value is used rather
                // than forcing true.
                result = super.onOptionsItemSelected(item);
            }
            break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Show a message and finish the activity, returning to the previous one
     * @param message Message to show
     */
    private void showErrorAndFinish(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Update the progress of the upload screen
     * @param progress Progress of the upload operation (0 - 100)
     */
    public void updateProgress(float progress) {

        // The session number is shown 1-based: currentIndex 0 of 3 sessions at progress 42.5 gives
        // "1 / 3" on the first line and "42.5%" on the second.
        String sessionUpdate = getString(R.string.status_session) + " " + (currentIndex + 1) + " / " + sessionIds.length + "\n";
        String status = sessionUpdate + getString(R.string.status_progress) + " " + progress  + "%\n";

        statusView.setText(status);
    }

    /**
     * Upload the next session in the array of sessions
     */
    final void uploadNextSession() {

        // upload the next session or finish the activity if we
        // uploaded to the end of the array
        if (currentIndex < sessionIds.length) {
            // query the session
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(IoToolHelper.getDataDir(getApplicationContext()).toString() + "/System/LocalSessions.sqlite"), null);
            // When no row matches this id, nothing is scheduled, so the sequence stops at this
            // session without the completion message.
            Cursor csr = db.rawQuery("SELECT session_start,session_end FROM local_sessions WHERE id = " + sessionIds[currentIndex] + ";"
                    , null);
            // upload
            if (csr != null && csr.moveToFirst()) {
                // Both bounds are later applied inclusively by findSessionFiles.
                sessionStart = csr.getLong(csr.getColumnIndex("session_start"));
                sessionEnd = csr.getLong(csr.getColumnIndex("session_end"));
                sessionFiles = findSessionFiles(sessionStart, sessionEnd);

                // continue with the upload after one second
                scheduleNextStep();
            }
            csr.close();
            db.close();
        }
        else {
            // show a final message and finish the activity
            showErrorAndFinish(getString(R.string.upload_complete));
        }
    }

    /**
     * Schedule the next step for one second from now
     */
    private void scheduleNextStep() {
        // Each step waits one second; the pending UploadStarter is cleared if the activity is
        // destroyed.
        handler.postDelayed(new UploadStarter(this), 1000);
    }

    /**
     * Select the session-relevant files from the data directory.
     * @param from Start of the session
     * @param to End of the session
     * @return Array of file names that have session-relevant data
     */
    private String[] findSessionFiles(long from, long to) {
        File dbPath = IoToolHelper.getDataDir(getApplicationContext());
        // Inclusive range: from 1000 and to 2000 give "timestamp >= 1000 AND timestamp <= 2000".
        String where = "timestamp >= " + from + " AND timestamp <= " + to;
        // Only files whose names contain the "@" mark and end with ".sqlite" are checked
        String filePrefix = "@";
        List filesWithData = new ArrayList();
        // File.list returns null when the directory cannot be read; that case yields an empty
        // array.
        String[] fileNames = dbPath.list(new CloudSensorFileFilter(this, filePrefix, ".sqlite"));
        if (fileNames != null) {
            for (int i = 0; i < fileNames.length; i++) {
                // Remove the extension from the file name
                String fileName = fileNames[i].substring(0, fileNames[i].lastIndexOf('.'));
                // The reader gets the name without its extension, cut at the last dot:
                // "@abc.sqlite" becomes "@abc".
                DataReader reader = new DataReader(fileName, dbPath);
                // Select the data in the session range, limit to 1 row,
                // to see whether the file has any data of the session
                reader.query(where, "", false, 1L);
                // A one-row limit is enough to decide whether the file holds any data of the
                // session.
                if (reader.getCount() >= 1) {
                    filesWithData.add(fileName);
                }
                reader.close();
            }
        }
        // Returns an empty array, never null, when no file matches.
        String[] result = new String[filesWithData.size()];
        filesWithData.toArray(result);
        return result;
    }
}
