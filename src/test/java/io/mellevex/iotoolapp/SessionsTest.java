/*
 * Robolectric tests of the session list, detail, edit, delete, share, export and upload flows, run
 * over recordings made through the main screen's start action with simulated accelerometer values.
 * recordTwo launches the app through AppHost and fills host, main and dir, which every helper
 * needs, so it runs first in each test. The helpers then open each next activity from the intent
 * the previous one started. The tests check the views, the local_sessions table, the per-reading
 * sqlite files, the zip and CSV files written under dir/Txt, and the toasts.
 */
package io.mellevex.iotoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.ui.IdResources;
import io.mellevex.iotoolapp.activity.ExportMeasurementsActivity;
import io.mellevex.iotoolapp.activity.SessionActivity;
import io.mellevex.iotoolapp.activity.SessionListActivity;
import io.mellevex.iotoolapp.activity.UploadActivity;
import io.mellevex.iotoolapp.model.Session;

@RunWith(RobolectricTestRunner.class)
public class SessionsTest {

    /**
     * Each name is both the stem of its sqlite file under dir and the prefix of its exported CSV
     * name.
     */
    static final String[] READINGS = {"AccelerometerX@StarterSensor", "AccelerometerY@StarterSensor", "AccelerometerZ@StarterSensor"};
    AppHost host;
    Activity main;
    File dir;

    /** Two recordings through the start: X gets 10*s+i, Y 2*i and Z 3 in recording s. */
    void recordTwo() throws Exception {
        // Makes AsyncTask work run on the calling thread, so a click followed by host.idle leaves
        // its background results in place before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = new AppHost();
        main = host.launch();
        dir = IoToolHelper.getDataDir(main);
        record(0);
        // CSV names carry the start to the second: let the second recording start in another one
        long second = System.currentTimeMillis() / 1000;
        // Polls every 20 ms until the wall-clock second changes, so the two recordings get
        // different CSV names from csv().
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
        record(10);
    }

    /**
     * Taps start, feeds three samples with an idle after each, then taps the same menu item again
     * to stop. With x = 10 the X values are 10, 11 and 12.
     */
    void record(float x) {
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        for (int i = 0; i < 3; i++) {
            host.accelerate(x + i, 2 * i, 3);
            host.idle(1);
        }
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(2);
    }

    SessionListActivity openList() {
        main.findViewById(R.id.nav_session_manager).performClick();
        // The nav click only records the started intent; host.open is what brings the list
        // activity up.
        return (SessionListActivity) host.open(shadowOf(main).getNextStartedActivity());
    }

    static ViewGroup rows(Activity list) {
        // The first child of the view with id recycler is used as the container of the row views.
        // Row 0 is the newest session.
        return (ViewGroup) ((ViewGroup) list.findViewById(IdResources.recycler)).getChildAt(0);
    }

    Activity openDetail(Activity list, int row) {
        rows(list).getChildAt(row).performClick();
        // The tap only records the detail intent on the list; host.open starts the detail activity
        // from it.
        return host.open(shadowOf(list).getNextStartedActivity());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** local_sessions rows by id: {id, start, end}. */
    long[][] sessions() {
        // Ordered by id, so index 0 is the first (older) recording and index 1 the newer one.
        List<long[]> rows = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/System/LocalSessions.sqlite", null, 0);
             Cursor c = db.rawQuery("SELECT id, session_start, session_end FROM local_sessions ORDER BY id", null)) {
            while (c.moveToNext()) {
                rows.add(new long[]{c.getLong(0), c.getLong(1), c.getLong(2)});
            }
        }
        return rows.toArray(new long[0][]);
    }

    long dataRows(String reading, long[] session) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/" + reading + ".sqlite", null, 0)) {
            // BETWEEN includes both ends, so rows stamped exactly at a session's start or end
            // count toward that session.
            return android.database.DatabaseUtils.longForQuery(db, "SELECT count(*) FROM data WHERE timestamp BETWEEN ? AND ?",
                    new String[]{"" + session[1], "" + session[2]});
        }
    }

    void useSync() {
        // commit writes the preferences synchronously, so the upload started next already sees the
        // example sync service as selected.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean(main.getString(R.string.preference_key_sync_usesync), true)
                .putString(main.getString(R.string.preference_key_sync_selected_service_name), "IoToolSyncServiceExample")
                .putString(main.getString(R.string.preference_key_sync_selected_service_packagename), "org.example.syncplugin")
                .commit();
    }

    /** Runs UploadActivity until it finishes, then lets it leave the screen; returns the status texts shown. */
    List<String> upload(Intent intent) {
        ActivityController<UploadActivity> upload = Robolectric.buildActivity(UploadActivity.class, intent).setup();
        List<String> shown = new ArrayList<>();
        // Reads the status text after each idle, for at most 10 steps, and stops once the activity
        // is finishing.
        for (int s = 0; s < 10 && !upload.get().isFinishing(); s++) {
            host.idle(1);
            shown.add(text(upload.get().getWindow().getDecorView(), R.id.status));
        }
        assertTrue(upload.get().isFinishing());
        // Runs the rest of the lifecycle and idles, so any work done when the activity leaves the
        // screen happens before the test looks at the database or the list.
        upload.pause().stop().destroy();
        host.idle(0);
        return shown;
    }

    /** Exports as ExportMeasurementsActivity does and returns the zip it shares: entry name -> values. */
    Map<String, List<String>> export(Intent intent) throws Exception {
        Activity export = host.open(intent);
        host.idle(0);
        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent, whose EXTRA_STREAM Uri gives the path of the zip
        // file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        File zip = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(dir, "Txt"), zip.getParentFile());
        // export_ followed by a four-digit number and five more two-digit groups joined by dashes.
        assertTrue(zip.getName().matches("export_\\d{4}(-\\d\\d){5}\\.zip"));
        // A TreeMap, so the comparison with the expected map does not depend on the order of the
        // zip entries.
        Map<String, List<String>> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                List<String> values = new ArrayList<>();
                // Entries use CRLF line ends.
                for (String line : out.toString().split("\r\n")) {
                    assertTrue(line, line.matches("\\d{4}-\\d\\d-\\d\\d,\\d\\d:\\d\\d:\\d\\d\\.\\d{3},.*"));
                    // The prefix "yyyy-MM-dd," has 11 characters and "HH:mm:ss.SSS," has 13, so
                    // substring(24) keeps only the value.
                    values.add(line.substring(24));
                }
                entries.put(e.getName(), values);
            }
        }
        assertTrue(export.isFinishing());
        return entries;
    }

    static String csv(String reading, long start) {
        // The start is formatted in the default time zone down to the second, which is why two
        // recordings that begin in the same second would produce the same file name.
        return reading + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(start)) + ".csv";
    }

    @Test
    public void listShowsBothRecordingsNewestFirstWithNameDateAndDuration() throws Exception {
        recordTwo();
        long[][] recorded = sessions();
        assertEquals(2, recorded.length);
        SessionListActivity list = openList();
        List<?> items = ((io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter) ((android.support.v7.widget.RecyclerView) list.findViewById(IdResources.recycler)).getAdapter()).getItems();
        ViewGroup rows = rows(list);
        assertEquals(2, rows.getChildCount());
        for (int r = 0; r < 2; r++) {
            // The list is newest first, so row 0 holds recorded[1] and row 1 holds recorded[0].
            long[] session = recorded[1 - r];
            assertEquals(session[0], ((Session) items.get(r)).getId());
            // The title is the name, a comma, then the start time in dd/MM/yyyy, hh:mm a; ending
            // with a semicolon.
            assertEquals("Session, " + new SimpleDateFormat("dd/MM/yyyy, hh:mm a;").format(new Date(session[1])),
                    text(rows.getChildAt(r), R.id.title));
            assertEquals(PeriodFormat.getDefault().print(new Period(session[1], session[2])), text(rows.getChildAt(r), R.id.subtitle));
        }
    }

    @Test
    public void detailShowsTheTappedSession() throws Exception {
        recordTwo();
        long[] older = sessions()[0];
        // Row 1 is the older session, which is sessions()[0].
        Activity detail = openDetail(openList(), 1);
        View root = detail.getWindow().getDecorView();
        assertEquals("Session", text(root, R.id.text_session_name));
        assertEquals(main.getString(R.string.session_details_text, new SimpleDateFormat("dd/MM/yyyy, hh:mm a;").format(new Date(older[1])),
                PeriodFormat.getDefault().print(new Period(older[1], older[2]))), text(root, R.id.text_session_details));
        assertEquals(main.getString(R.string.title_activity_session_details), detail.getTitle().toString());
    }

    @Test
    public void editedNameAndCommentShowInDetailListAndDatabase() throws Exception {
        recordTwo();
        // The newest session is also row 0 in the list, which is the row opened next.
        long newest = sessions()[1][0];
        SessionListActivity list = openList();
        Activity detail = openDetail(list, 0);
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        Activity edit = host.open(editIntent);
        assertTrue(edit instanceof SessionActivity);
        ((TextView) edit.findViewById(R.id.session_name)).setText("Walk");
        ((TextView) edit.findViewById(R.id.session_comment)).setText("by the river");
        edit.findViewById(R.id.session_save).performClick();
        assertTrue(edit.isFinishing());
        // The edit activity's result is passed to the detail activity by hand, and the detail then
        // shows the edited values.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        View root = detail.getWindow().getDecorView();
        assertEquals("Walk", text(root, R.id.text_session_name));
        assertEquals("by the river", text(root, R.id.text_session_comment));

        // A pause and resume of the list makes it reload its rows; the idle lets that reload
        // finish before the titles are read.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(list);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(list);
        host.idle(0);
        assertTrue(text(rows(list).getChildAt(0), R.id.title).startsWith("Walk, "));
        assertTrue(text(rows(list).getChildAt(1), R.id.title).startsWith("Session, "));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/System/LocalSessions.sqlite", null, 0);
             Cursor c = db.rawQuery("SELECT name, comment FROM local_sessions WHERE id = ?", new String[]{"" + newest})) {
            assertTrue(c.moveToFirst());
            assertEquals("Walk", c.getString(0));
            assertEquals("by the river", c.getString(1));
        }
    }

    @Test
    public void viewSessionOpensTheDashboardInHistoryModeAtTheSessionStart() throws Exception {
        recordTwo();
        long[] older = sessions()[0];
        SessionListActivity list = openList();
        // Main is paused here and resumed below, as it would be when returning from the list.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        Activity detail = openDetail(list, 1);
        shadowOf(detail).clickMenuItem(R.id.action_view_session);
        assertTrue(detail.isFinishing());
        assertTrue(list.isFinishing());
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertTrue(prefs.getBoolean("HistoryMode", false));
        // TimePosition must equal the session start plus ZoomLevel, both stored as strings; for
        // example, a start of 1000 with ZoomLevel 5000 gives 6000.
        assertEquals(Double.parseDouble(prefs.getString("ZoomLevel", "5000")) + older[1], Double.parseDouble(prefs.getString("TimePosition", "0")), 0);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        host.idle(0);
        android.widget.Toolbar toolbar = main.findViewById(R.id.action_bar);
        // With history mode on, the toolbar item shows the show-live title.
        assertEquals(main.getString(R.string.action_show_live), toolbar.getMenu().findItem(R.id.action_show_live_or_history).getTitle().toString());
    }

    @Test
    public void deleteFromDetailRemovesTheSessionAndOnlyItsData() throws Exception {
        recordTwo();
        long[][] recorded = sessions();
        SessionListActivity list = openList();
        // Row 1 opens the older session, recorded[0].
        Activity detail = openDetail(list, 1);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        host.idle(0);
        assertTrue(detail.isFinishing());
        assertEquals("Session deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sessions().length);
        assertEquals(recorded[1][0], sessions()[0][0]);
        for (String reading : READINGS) {
            // The older session's time range has no data rows left, while the newer one still has
            // its single row in each reading file.
            assertEquals(0, dataRows(reading, recorded[0]));
            assertEquals(1, dataRows(reading, recorded[1]));
        }
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(list);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(list);
        host.idle(0);
        assertEquals(1, rows(list).getChildCount());
    }

    @Test
    public void deleteSelectedSessionsFromTheListRemovesRowsAndData() throws Exception {
        recordTwo();
        long[][] recorded = sessions();
        SessionListActivity list = openList();
        // The long click starts selection on row 0, and the plain click adds row 1 to it.
        rows(list).getChildAt(0).performLongClick();
        rows(list).getChildAt(1).performClick();
        list.findViewById(R.id.action_delete).performClick();
        host.idle(0);
        assertEquals("Sessions deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list).getChildCount());
        assertEquals(0, sessions().length);
        for (String reading : READINGS) {
            assertEquals(0, dataRows(reading, recorded[0]) + dataRows(reading, recorded[1]));
        }
    }

    @Test
    public void shareFromDetailExportsThatSessionToTheShareChooser() throws Exception {
        recordTwo();
        long[] newer = sessions()[1];
        SessionListActivity list = openList();
        shadowOf(openDetail(list, 0)).clickMenuItem(R.id.action_share);
        // The share intent is taken from the list activity, not from the detail activity.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ExportMeasurementsActivity.class.getName(), intent.getComponent().getClassName());
        Map<String, List<String>> zip = export(intent);
        // Only the newer session is exported, so X holds 10, 11 and 12.
        assertEquals(new TreeMap<>(Map.of(
                csv(READINGS[0], newer[1]), Arrays.asList("10.0", "11.0", "12.0"),
                csv(READINGS[1], newer[1]), Arrays.asList("0.0", "2.0", "4.0"),
                csv(READINGS[2], newer[1]), Arrays.asList("3.0", "3.0", "3.0"))), zip);
    }

    @Test
    public void exportSelectedSessionsZipsOneCsvPerReadingAndSession() throws Exception {
        recordTwo();
        long[][] recorded = sessions();
        SessionListActivity list = openList();
        rows(list).getChildAt(0).performLongClick();
        rows(list).getChildAt(1).performClick();
        list.findViewById(R.id.action_export_measurements).performClick();
        Map<String, List<String>> zip = export(shadowOf(list).getNextStartedActivity());
        Map<String, List<String>> expected = new TreeMap<>();
        for (int s = 0; s < 2; s++) {
            // Java evaluates 10 * s + 1 + ".0" from the left as integer addition first, so s = 1
            // gives "11.0" and s = 0 gives "1.0".
            expected.put(csv(READINGS[0], recorded[s][1]), Arrays.asList(10 * s + ".0", 10 * s + 1 + ".0", 10 * s + 2 + ".0"));
            expected.put(csv(READINGS[1], recorded[s][1]), Arrays.asList("0.0", "2.0", "4.0"));
            expected.put(csv(READINGS[2], recorded[s][1]), Arrays.asList("3.0", "3.0", "3.0"));
        }
        assertEquals(expected, zip);
        assertEquals(main.getString(R.string.export_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadSelectedSessionsReachesFullProgressAndFinishes() throws Exception {
        recordTwo();
        useSync();
        long[][] recorded = sessions();
        SessionListActivity list = openList();
        rows(list).getChildAt(0).performLongClick();
        rows(list).getChildAt(1).performClick();
        list.findViewById(R.id.action_cloud_upload).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(2, intent.getIntArrayExtra("uploadSessionsArray").length);
        List<String> shown = upload(intent);
        // The status text starts with a "Session n / 2" line, showing session 1 first and session
        // 2 last.
        assertTrue(shown.toString(), shown.get(0).startsWith("Session 1 / 2\n"));
        assertTrue(shown.toString(), shown.get(shown.size() - 1).startsWith("Session 2 / 2\n"));
        for (long[] session : recorded) {
            // Progress is computed from dir for the session's id and time range, the three
            // readings and the selected service name; 100 means both sessions are fully sent.
            assertEquals(100f, IoToolHelper.getProgress((int) session[0], session[1], session[2], READINGS, dir, "IoToolSyncServiceExample"), 0);
        }
        assertEquals(main.getString(R.string.upload_complete), ShadowToast.getTextOfLatestToast());
        // Both sessions stay, because delete-after-success is off in this test.
        assertEquals(2, sessions().length);
    }

    @Test
    public void uploadedSessionIsDeletedFromTheListWhenAskedTo() throws Exception {
        recordTwo();
        useSync();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean(main.getString(R.string.preference_key_delete_after_success), true).commit();
        long[][] recorded = sessions();
        SessionListActivity list = openList();
        // Only row 0, the newer session recorded[1], is selected for upload.
        rows(list).getChildAt(0).performLongClick();
        list.findViewById(R.id.action_cloud_upload).performClick();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(list);
        upload(shadowOf(list).getNextStartedActivity());
        // The toast names the uploaded session by its database id.
        assertTrue(ShadowToast.showedToast("Session " + recorded[1][0] + " uploaded!"));
        assertEquals(1, sessions().length);
        assertEquals(recorded[0][0], sessions()[0][0]);
        assertEquals(1, rows(list).getChildCount());
        for (String reading : READINGS) {
            assertEquals(0, dataRows(reading, recorded[1]));
        }
    }

    @Test
    public void stopUploadsTheLastSessionWhenSyncSendDataAndAfterSessionAreOn() throws Exception {
        recordTwo();
        useSync();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean(main.getString(R.string.preference_key_sync_senddata), true)
                .putBoolean(main.getString(R.string.preference_key_sync_aftersession), true).commit();
        // A third recording, whose stop should start an upload because send-data and after-session
        // are on.
        record(20);
        long[] last = sessions()[2];
        Intent intent;
        // Skips the other started intents until the UploadActivity one; if none is found, intent
        // becomes null and the loop fails the test.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!UploadActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(last[0], intent.getIntArrayExtra("uploadSessionsArray")[0]);
        upload(intent);
        assertEquals(100f, IoToolHelper.getProgress((int) last[0], last[1], last[2], READINGS, dir, "IoToolSyncServiceExample"), 0);
    }

    @Test
    public void uploadAndExportRefuseMissingParameters() {
        // This local host is used only for its app context, and it hides the field of the same
        // name.
        AppHost host = new AppHost();
        // Without extras, UploadActivity finishes at once and shows the incorrect_params toast.
        ActivityController<UploadActivity> upload = Robolectric.buildActivity(UploadActivity.class).setup();
        assertTrue(upload.get().isFinishing());
        assertEquals(upload.get().getString(R.string.incorrect_params), ShadowToast.getTextOfLatestToast());
        // Two starts against one end: the export finishes without starting a chooser.
        Intent mismatched = new Intent(host.app, ExportMeasurementsActivity.class)
                .putExtra("exportSessionsStartArray", new long[]{1, 2}).putExtra("exportSessionsEndArray", new long[]{3});
        Activity export = Robolectric.buildActivity(ExportMeasurementsActivity.class, mismatched).setup().get();
        assertTrue(export.isFinishing());
        assertEquals(null, shadowOf(export).getNextStartedActivity());
    }

    @Test
    public void sessionWithoutANameIsListedByItsDate() throws Exception {
        // The same setup as recordTwo, but without recording.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = new AppHost();
        main = host.launch();
        dir = IoToolHelper.getDataDir(main);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/System/LocalSessions.sqlite", null, 0)) {
            // A row with no name, so the list title falls back to the date alone, without a "name,
            // " prefix.
            db.execSQL("INSERT INTO local_sessions (session_start, session_end, mac) VALUES (?, ?, ?)", new Object[]{1000L, 2000L, "00:00:00:00:00:00"});
        }
        assertEquals(new SimpleDateFormat("dd/MM/yyyy, hh:mm a;").format(new Date(1000)), text(rows(openList()).getChildAt(0), R.id.title));
    }

    @Test
    public void compressedExportWritesStartAndIntervalThenOneValuePerRow() throws Exception {
        recordTwo();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean(main.getString(R.string.preference_key_export_compressed), true).commit();
        long[] newer = sessions()[1];
        host.open(new Intent(host.app, ExportMeasurementsActivity.class).putExtra("exportSessionsStartArray", new long[]{newer[1]})
                .putExtra("exportSessionsEndArray", new long[]{newer[2]}));
        // The -1 limit keeps the trailing empty string that follows the final CRLF.
        String[] rows = new String(Files.readAllBytes(new File(dir, "Txt/" + csv(READINGS[0], newer[1])).toPath())).split("\r\n", -1);
        // After the first row, each row holds only a value (11.0 and 12.0), followed by the empty
        // string left by the final line end.
        assertEquals(Arrays.asList("11.0", "12.0", ""), Arrays.asList(rows).subList(1, 4));
        // The first row carries the date, the time with milliseconds, an integer, then the first
        // value, 10.0.
        assertTrue(rows[0], rows[0].matches("\\d{4}-\\d\\d-\\d\\d,\\d\\d:\\d\\d:\\d\\d\\.\\d{3},\\d+,10\\.0"));
    }

    @Test
    public void exportOfARangeWithoutRecordsLeavesNoFileOpen() throws Exception {
        recordTwo();
        // AppHost.openFiles is called for dir before and after the export, and the two results
        // must match.
        List<String> before = AppHost.openFiles(dir);
        Activity export = host.open(new Intent(host.app, ExportMeasurementsActivity.class)
                .putExtra("exportSessionsStartArray", new long[]{1}).putExtra("exportSessionsEndArray", new long[]{2}));
        assertTrue(export.isFinishing());
        assertEquals(before, AppHost.openFiles(dir));
    }
}
