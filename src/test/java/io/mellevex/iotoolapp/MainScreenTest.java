/*
 * Drives the app's main screen end to end under Robolectric through a shared AppHost, which
 * launches and opens activities, advances pending work, finds running services and feeds
 * accelerometer readings. Each test launches the main activity with the local launch helper, acts
 * through drawer entries, toolbar menu items, dashboard tiles and dialogs, then checks the started
 * intents, default shared preferences, the SQLite files written under the data directory or the
 * views found in the #dash container. The private helpers walk the view tree (collect, texts,
 * dashboard, charts, item), count matching database rows, and write per-reading properties files.
 * Tests that need the sensor chooser lists filled at once make async tasks run inline first.
 */
package io.mellevex.iotoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toolbar;

import com.a.a.ChartView;
import com.a.a.b.ChartPoint;
import com.a.a.b.ChartPointCollection;
import com.a.a.b.Scale;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.mellevex.iotool.library.IdResources;
import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.ResourceIds;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.lookup.SyncLogView;
import io.mellevex.iotool.library.ui.dashboard.ChartController;
import io.mellevex.iotool.library.ui.dashboard.DashboardView;
import io.mellevex.iotoolapp.activity.ActionListActivity;
import io.mellevex.iotoolapp.activity.HelpFeedback;
import io.mellevex.iotoolapp.activity.Maintenance;
import io.mellevex.iotoolapp.activity.Preferences;
import io.mellevex.iotoolapp.activity.RecipeListActivity;
import io.mellevex.iotoolapp.activity.SessionListActivity;
import io.mellevex.iotoolapp.activity.TriggerListActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One host per test instance; the launch helper, service lookups and simulated sensor input
     * all go through it.
     */
    private final AppHost host = new AppHost();

    @Test
    public void drawerReachesEveryDestination() {
        Activity main = launch();
        // Each row pairs a drawer entry with either the activity class it must start or the data
        // string of the intent it must send; the loop checks the two kinds differently.
        Object[][] rows = {
                {R.id.nav_session_manager, SessionListActivity.class}, {R.id.nav_preview_triggers, TriggerListActivity.class},
                {R.id.nav_preview_recipes, RecipeListActivity.class}, {R.id.nav_item_action_editor, ActionListActivity.class},
                {R.id.nav_item_settings, Preferences.class}, {R.id.nav_item_maintenance, Maintenance.class},
                {R.id.nav_item_feedback, HelpFeedback.class},
                {R.id.nav_available_services, "https://www.sensorapp.example/extensions"},
                {R.id.nav_preview_virtual_sensors, "https://www.sensorapp.example/extensions/virtual-sensors"},
                {R.id.nav_preview_messages, "https://www.sensorapp.example/#messages"}};
        for (Object[] row : rows) {
            // Each click starts one activity, and getNextStartedActivity consumes it, so the next
            // row always sees its own intent.
            main.findViewById((Integer) row[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (row[1] instanceof Class) {
                assertEquals(((Class) row[1]).getName(), next.getComponent().getClassName());
            } else {
                assertEquals(row[1], next.getDataString());
            }
        }
        // The loop consumed the settings intent, so settings is clicked again here to open the
        // started activity and check that it really comes up as Preferences.
        main.findViewById(R.id.nav_item_settings).performClick();
        assertTrue(host.open(shadowOf(main).getNextStartedActivity()) instanceof Preferences);
    }

    @Test
    public void dashboardShowsTilesAndHidesFromMenuAndDrawer() {
        Activity main = launch();
        // The first-start intro dialog is the latest dialog right after launch; its reference is
        // kept for the identity check at the end.
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the default tiles, the dashboard text should show accelerometer labels plus at
        // least one unassigned tile prompt.
        String tiles = texts(dashboard(main));
        assertTrue(tiles, tiles.contains("AccelX") && tiles.contains("AccelZ") && tiles.contains("Long-press to assign"));
        List<CheckBox> dontShowAgain = new ArrayList<>();
        // The first CheckBox found in the intro's window is taken as the skip-intro box; checking
        // it and confirming must store SkipIntro as true.
        collect(intro.getWindow().getDecorView(), CheckBox.class, dontShowAgain);
        dontShowAgain.get(0).setChecked(true);
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertTrue(prefs().getBoolean("SkipIntro", false));

        // The show_dashboard item toggles: it removes the DashboardView, so dashboard() returns
        // null, saves the preference as false, and its title turns to offer showing it again.
        shadowOf(main).clickMenuItem(R.id.show_dashboard);
        host.idle(0);
        assertNull(dashboard(main));
        assertFalse(prefs().getBoolean(main.getString(R.string.preference_key_showdashboard), true));
        assertEquals("Show dashboard", item(main, R.id.show_dashboard).getTitle().toString());

        // A stored action assigned to tile 3 through the indexed button and button-type preference
        // keys must appear as soon as the drawer brings the dashboard back, since the tiles are
        // rebuilt from preferences.
        int id = ActionStore.insertAction(IoToolHelper.getDataDirName(main),
                "{\"name\":\"Beep\",\"createdon\":1,\"actions\":[]}");
        prefs().edit().putString(main.getString(R.string.preference_key_btn) + "3", String.valueOf(id))
                .putString(main.getString(R.string.preference_key_btn_type) + "3", "Action").commit();
        main.findViewById(R.id.nav_item_show_dashboard).performClick();
        assertTrue(texts(dashboard(main)).contains("Beep"));
        // The same dialog instance is still the latest, so showing the dashboard again opened no
        // second intro.
        assertTrue(intro == ShadowDialog.getLatestDialog());
    }

    @Test
    public void startRecordsAccelerometerInSessionAndStopEndsIt() throws Exception {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_start);
        // After the start item, the StarterSensor service must be running and the menu must offer
        // Stop.
        host.idle(1);
        assertNotNull(host.service(IoToolSensorServiceStarterSensor.class));
        assertEquals("Stop", item(main, R.id.action_start).getTitle().toString());
        accelerate(1.5f, 2.5f, 9.5f);
        String tiles = texts(dashboard(main));
        assertTrue(tiles, tiles.contains("1.5") && tiles.contains("2.5") && tiles.contains("9.5"));
        File data = IoToolHelper.getDataDir(main);
        File sessions = new File(data, "System/LocalSessions.sqlite");
        // While recording, exactly one session row is still open, marked by session_end = 0.
        assertEquals(1, count(sessions, "local_sessions", "session_end = 0"));

        main.findViewById(R.id.nav_item_start_stop).performClick();
        host.idle(1);
        assertNull(host.service(IoToolSensorServiceStarterSensor.class));
        // Both readings sent by accelerate arrive as one batch, so each axis file holds a single
        // row whose values are joined by ';', e.g. 1.5;1.5 for X.
        assertEquals(1, count(new File(data, "AccelerometerX@StarterSensor.sqlite"), "data", "vals = ?", "1.5;1.5"));
        assertEquals(1, count(new File(data, "AccelerometerY@StarterSensor.sqlite"), "data", "vals = ?", "2.5;2.5"));
        assertEquals(1, count(new File(data, "AccelerometerZ@StarterSensor.sqlite"), "data", "vals = ?", "9.5;9.5"));
        // Stopping closes the session: its end now lies after its start and no open row is left.
        assertEquals(1, count(sessions, "local_sessions", "session_end > session_start"));
        assertEquals(0, count(sessions, "local_sessions", "session_end = 0"));
        assertEquals("Start", item(main, R.id.action_start).getTitle().toString());
    }

    @Test
    public void managerStateFlipsTheStartItem() {
        Activity main = launch();
        // Services are started and stopped through the helper rather than the menu, so the
        // Start/Stop title must follow the service state itself, not only the user's clicks.
        IoToolHelper.sendStartServices(host.app, null);
        host.idle(1);
        assertEquals("Stop", item(main, R.id.action_start).getTitle().toString());
        IoToolHelper.stopServices(host.app);
        host.idle(1);
        assertEquals("Start", item(main, R.id.action_start).getTitle().toString());
    }

    @Test
    public void pickedDateAndTimeShowHistoryThereUntilLiveIsChosen() throws Exception {
        Activity main = launch();
        // Records one X value of 3 and stops again, so there is stored history to show.
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        accelerate(3f, 4f, 5f);
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        // Tapping tile 0 opens its chart before history is requested, so there is a chart to fill.
        dashboard(main).getButtonView(0).performClick();
        shadowOf(main).clickMenuItem(R.id.action_pick_date);
        // The pick-date item shows a date dialog and then a time dialog; both are confirmed with
        // their preset values.
        host.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);

        ChartController synchronizer = dashboard(main).getSynchronizer();
        assertTrue(synchronizer.isEnabled());
        // Every history point must carry the recorded X value 3.0, and the two readings of
        // accelerate give at least two points.
        ChartPointCollection points = charts(main).get(0).getSeries().get(0).getPoints();
        assertTrue(points.size() >= 2);
        for (ChartPoint point : points) {
            assertEquals(3.0, point.getY()[0], 0);
        }
        // The last broadcast sent by the app must be the set-time command whose timestamp equals
        // the synchronizer's time, so services are told the same moment the charts show.
        Intent setTime = shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1);
        assertEquals("io.mellevex.iotool.CommandSetTime", setTime.getStringExtra("io.mellevex.iotool.ServiceCommandType"));
        assertEquals((long) synchronizer.getTime(), setTime.getLongExtra("io.mellevex.iotool.TimeStampExtra", 0));
        assertEquals("Show live data", item(main, R.id.action_show_live_or_history).getTitle().toString());

        // Choosing live data turns the synchronizer off, empties the history series and sets the
        // title back to offering history.
        shadowOf(main).clickMenuItem(R.id.action_show_live_or_history);
        host.idle(0);
        assertFalse(synchronizer.isEnabled());
        assertEquals(0, charts(main).get(0).getSeries().get(0).getPoints().size());
        assertEquals("Show history", item(main, R.id.action_show_live_or_history).getTitle().toString());
    }

    @Test
    public void timeOffsetFromTheDrawerAndZoomMoveTheChartWindow() {
        Activity main = launch();
        main.findViewById(R.id.nav_item_set_time_offset).performClick();
        host.idle(0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 10:30 must place the synchronizer at 10:30 today: the day of the year stays that
        // of the current date.
        picker.updateTime(10, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        ChartController synchronizer = dashboard(main).getSynchronizer();
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis((long) synchronizer.getTime());
        assertTrue(synchronizer.isEnabled());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, picked.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, picked.get(Calendar.MINUTE));

        main.findViewById(R.id.nav_item_set_zoom).performClick();
        host.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        host.idle(0);
        assertEquals(60000.0, synchronizer.getWindow(), 0);
        Scale axis = charts(main).get(0).getAreas().get(0).getXAxis().getScale();
        assertEquals(60000.0, axis.getMaximum() - axis.getMinimum(), 0);
        assertEquals(synchronizer.getTime(), axis.getMaximum(), 0);
    }

    @Test
    public void tappedValueTileChartsItsLiveReadings() throws Exception {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        // Tapping tile 1 gives its chart layout weight 1 and leaves chart 0 at weight 0; the
        // second point of chart 1 then holds the Y reading 7.0.
        dashboard(main).getButtonView(1).performClick();
        accelerate(6f, 7f, 8f);
        List<ChartView> charts = charts(main);
        assertEquals(0f, ((LinearLayout.LayoutParams) charts.get(0).getLayoutParams()).weight, 0);
        assertEquals(1f, ((LinearLayout.LayoutParams) charts.get(1).getLayoutParams()).weight, 0);
        assertEquals(7.0, charts.get(1).getSeries().get(0).getPoints().get(1).getY()[0], 0);
    }

    @Test
    public void longPressAssignsAReadingThatSurvivesARestart() {
        // Async tasks run inline here, so the chooser's reading lists are filled before the test
        // reads them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity main = launch();
        // Long-pressing tile 3 starts the chooser for a result; the chooser is opened directly
        // from that intent.
        dashboard(main).getButtonView(3).performLongClick();
        Intent chooserIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity chooser = host.open(chooserIntent);
        // The readings tab's first child is its ExpandableListView.
        ExpandableListView readings = (ExpandableListView) ((ViewGroup) chooser.findViewById(IdResources.tabreadings)).getChildAt(0);
        ExpandableListAdapter adapter = readings.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if ("Accelerometer Y".equals(adapter.getChild(group, child))) {
                    // The group is expanded before clicking, because a child's flat list position
                    // exists only while its group is open.
                    readings.expandGroup(group);
                    readings.performItemClick(null, readings.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
                }
            }
        }
        // Picking a reading finishes the chooser and stores the tile type as Reading.
        assertTrue(chooser.isFinishing());
        assertEquals("Reading", prefs().getString(main.getString(R.string.preference_key_btn_type) + "3", null));
        // Pausing and resuming the main activity makes it show the new assignment on tile 3.
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnPause(main);
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnResume(main);
        assertTrue(texts(dashboard(main).getButtonView(3)).contains("AccelY"));

        Activity restarted = host.launch();
        String tiles = texts(dashboard(restarted));
        assertFalse(tiles, tiles.contains("Long-press to assign"));
        // A fresh launch shows no unassigned tile and AccelY exactly twice: for a text like
        // a|AccelY|b|AccelY|c, split gives three parts, and three minus one is two.
        assertEquals(tiles, 2, tiles.split("AccelY").length - 1);

        dashboard(restarted).getButtonView(0).performLongClick();
        chooser = host.open(shadowOf(restarted).getNextStartedActivityForResult().intent);
        ((TabHost) chooser.findViewById(IdResources.tabhost)).setCurrentTabByTag("<empty>");
        assertEquals("Empty", prefs().getString(main.getString(R.string.preference_key_btn_type) + "0", null));
    }

    @Test
    public void actionsTabOpensTheActionListAsAPickerForTheTile() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity main = launch();
        dashboard(main).getButtonView(2).performLongClick();
        Intent chooserIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity chooser = host.open(chooserIntent);
        ((TabHost) chooser.findViewById(IdResources.tabhost)).setCurrentTabByTag(chooser.getString(ResourceIds.actions));
        assertTrue(chooser.isFinishing());
        shadowOf(main).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionListActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra", false));
        assertEquals(2, picker.getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra", -1));
        assertTrue(host.open(picker) instanceof ActionListActivity);
    }

    @Test
    public void backAsksBeforeExiting() {
        Activity main = launch();
        // Back only opens a confirmation dialog; the activity finishes after the positive button.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit the app?", shadowOf(exit).getTitle().toString());
        assertFalse(main.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void communicationsMonitorIsOfferedWhileCollectingWithSync() {
        // Sync is turned on and the intro skipped before launch, so the communications monitor
        // depends only on whether recording runs.
        prefs().edit().putBoolean(host.app.getString(R.string.preference_key_sync_usesync), true).putBoolean("SkipIntro", true).commit();
        Activity main = launch();
        // The monitor item is hidden until recording starts, then shown; the drawer entry opens a
        // dialog holding exactly one SyncLogView.
        assertFalse(item(main, R.id.action_show_communications_monitor).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        assertTrue(item(main, R.id.action_show_communications_monitor).isVisible());
        main.findViewById(R.id.nav_item_sync_communications_monitor).performClick();
        host.idle(0);
        Dialog monitor = ShadowDialog.getLatestDialog();
        List<SyncLogView> log = new ArrayList<>();
        collect(monitor.getWindow().getDecorView(), SyncLogView.class, log);
        assertTrue(monitor.isShowing());
        assertEquals(1, log.size());
    }

    @Test
    public void mapShowsTheLatestReceivedPositionAlsoAfterAPause() {
        // Two tiles bound to the device location latitude and longitude readings make the map item
        // visible.
        prefs().edit().putString(host.app.getString(R.string.preference_key_buttoncount), "2")
                .putString(host.app.getString(R.string.preference_key_btn) + "0", "GPSLatitude@DeviceLocation")
                .putString(host.app.getString(R.string.preference_key_btn_type) + "0", "Reading")
                .putString(host.app.getString(R.string.preference_key_btn) + "1", "GPSLongitude@DeviceLocation")
                .putString(host.app.getString(R.string.preference_key_btn_type) + "1", "Reading").commit();
        Activity main = launch();
        assertTrue(item(main, R.id.action_show_map).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_show_map);
        FragmentActivity maps = (FragmentActivity) host.open(shadowOf(main).getNextStartedActivity());
        host.idle(0);
        // The map activity is paused and resumed before any position arrives, so the marker must
        // come from readings received after the resume.
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnPause(maps);
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnResume(maps);
        position("GPSLatitude@DeviceLocation", 46.05);
        position("GPSLongitude@DeviceLocation", 14.5);
        host.idle(0);
        // A one-element array lets the map callback hand its GoogleMap out of the lambda.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        host.idle(0);
        // The first marker must sit at the last latitude and longitude broadcast, 46.05 and 14.5.
        LatLng marker = map[0].getMarkers().get(0).getPosition();
        assertEquals(46.05, marker.latitude, 0);
        assertEquals(14.5, marker.longitude, 0);
    }

    private void position(String reading, double value) {
        // Sends a reading the way a sensor service does: the action is the data prefix plus the
        // reading id, and value and timestamp go as one-element arrays.
        host.app.sendBroadcast(new Intent("io.mellevex.iotool.Data" + reading)
                .putExtra("io.mellevex.iotool.ValueExtra", new double[]{value})
                .putExtra("io.mellevex.iotool.TimeStampExtra", new long[]{System.currentTimeMillis()}));
    }

    @Test
    public void trackingChoiceReachesTheSensorServiceAndStays() {
        String key = host.app.getString(R.string.preference_key_allowtracking);
        // Tracking is switched off before launch; starting recording must still start the service
        // and leave the preference false.
        prefs().edit().putBoolean(key, false).commit();
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        assertNotNull(host.service(IoToolSensorServiceStarterSensor.class));
        assertFalse(prefs().getBoolean(key, true));
    }

    private static List<ChartView> charts(Activity main) {
        List<ChartView> charts = new ArrayList<>();
        // Collects every ChartView inside #dash in depth-first order, so index 0 belongs to the
        // first tile's chart.
        collect(main.findViewById(R.id.dash), ChartView.class, charts);
        return charts;
    }

    /**
     * Walks the tree depth first, checking the view itself before its children, so the root is
     * included when it matches; leaves have no children and end the recursion.
     */
    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Two readings a quarter second apart: the recorder sends its batch once 200 ms have passed. */
    private void accelerate(float x, float y, float z) throws InterruptedException {
        // The same values are sent twice so the second reading lands after the 200 ms mark and the
        // batch goes out.
        host.accelerate(x, y, z);
        Thread.sleep(250);
        host.accelerate(x, y, z);
        host.idle(0);
    }

    private static int count(File db, String table, String where, String... args) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The table and condition are joined into the SQL text while the ? placeholders take the
        // args; COUNT(*) always yields one row, so moveToFirst succeeds even when nothing matches.
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            database.close();
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(host.app);
    }

    /** Launches from the start and leaves the first-start intro pages behind. */
    private Activity launch() {
        Activity main = host.launch();
        // Consumes every activity started during launch, so later getNextStartedActivity calls
        // only see intents caused by the test itself.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    private static DashboardView dashboard(Activity main) {
        ViewGroup dash = main.findViewById(R.id.dash);
        // Returns null when #dash is empty, which is how the tests detect a hidden dashboard;
        // otherwise its first child is the dashboard.
        return dash.getChildCount() == 0 ? null : (DashboardView) dash.getChildAt(0);
    }

    /**
     * Joins the text of every TextView below the view in depth-first order, each followed by |, so
     * e.g. a tile showing 7.0 yields 7.0| and matches only that exact value.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static MenuItem item(Activity main, int id) {
        // Menu items are read from the activity's Toolbar with the action_bar id, so titles and
        // visibility are those currently shown.
        return ((Toolbar) main.findViewById(R.id.action_bar)).getMenu().findItem(id);
    }

    @Test
    public void readingChooserShowsASensorWithoutProviderAsAnEmptyGroup() {
        // Installs a package holding one sensor service with no provider, so the chooser meets a
        // sensor it cannot list readings for.
        PackageInfo orphan = new PackageInfo();
        orphan.packageName = "org.example.orphan";
        orphan.applicationInfo = new ApplicationInfo();
        orphan.applicationInfo.packageName = orphan.packageName;
        ServiceInfo service = new ServiceInfo();
        service.name = "org.example.orphan.IoToolSensorServiceOrphan";
        service.packageName = orphan.packageName;
        orphan.services = new ServiceInfo[]{service};
        shadowOf(host.app.getPackageManager()).installPackage(orphan);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity main = launch();
        dashboard(main).getButtonView(3).performLongClick();
        Activity chooser = host.open(shadowOf(main).getNextStartedActivityForResult().intent);
        ExpandableListAdapter adapter = ((ExpandableListView) ((ViewGroup) chooser.findViewById(IdResources.tabreadings)).getChildAt(0)).getExpandableListAdapter();
        // The chooser must hold one group per sensor service; the group for the Orphan row must
        // have an empty label and no children.
        String[][] sensors = IoToolHelper.listSensorServices(host.app);
        assertEquals(sensors.length, adapter.getGroupCount());
        for (int group = 0; group < sensors.length; group++) {
            if (sensors[group][0].equals("Orphan")) {
                assertEquals("", adapter.getGroup(group));
                assertEquals(0, adapter.getChildrenCount(group));
            }
        }
    }

    @Test
    public void readingWithAPropertiesFileChartsItsLiveReadings() throws Exception {
        // A properties file with no thresholds must not stop tile 1 from charting its live Y
        // reading, 7.0 at index 1.
        properties("AccelerometerY@StarterSensor", "");
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        dashboard(main).getButtonView(1).performClick();
        accelerate(6f, 7f, 8f);
        assertEquals(7.0, charts(main).get(1).getSeries().get(0).getPoints().get(1).getY()[0], 0);
    }

    @Test
    public void colorSetByTheSensorShowsInEveryBandOfTheFile() throws Exception {
        String band = "<threshold><from>%d</from><to>%d</to><color>FF0000FF</color><bgcolor>0</bgcolor></threshold>";
        // Two bands meet at 5, so the Y value 7 falls in the second one.
        properties("AccelerometerY@StarterSensor", String.format(band, -100, 5) + String.format(band, 5, 100));
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        // The setup broadcast sets a colour for the Y reading; every TextView in tile 1 must then
        // use that colour, whatever the bands say.
        host.app.sendBroadcast(new Intent("io.mellevex.iotool.SetupAccelerometerY@StarterSensor").putExtra("io.mellevex.iotool.ColorExtra", 0xFFFF8800));
        accelerate(6f, 7f, 8f);
        List<TextView> views = new ArrayList<>();
        collect(dashboard(main).getButtonView(1), TextView.class, views);
        assertTrue(texts(dashboard(main).getButtonView(1)).contains("7.0|"));
        for (TextView view : views) {
            assertEquals(0xFFFF8800, view.getCurrentTextColor());
        }
    }

    /** Writes the reading's properties file: an interval of 1000 ms, the number shown with one decimal, these bands. */
    private void properties(String reading, String thresholds) throws Exception {
        // The library's database setup runs before the file is placed under the data directory.
        IoToolHelper.initDatabases(host.app);
        // The file is named after the reading id inside a properties folder; mkdirs creates that
        // folder if needed.
        File file = new File(IoToolHelper.getDataDir(host.app), "properties/" + reading + ".xml");
        file.getParentFile().mkdirs();
        java.nio.file.Files.writeString(file.toPath(), "<reading><id>" + reading + "</id><name>Tilt</name><interval>1000</interval>"
                + "<decimals>1</decimals><displaynumber>true</displaynumber><thresholds>" + thresholds + "</thresholds></reading>");
    }

    @Test
    public void timeOffsetWithTheDashboardHiddenIsSentToTheServices() {
        Activity main = launch();
        // With the dashboard hidden there is no synchronizer, yet picking 10:30 must still
        // broadcast the set-time command; the loop keeps the last such command sent.
        shadowOf(main).clickMenuItem(R.id.show_dashboard);
        host.idle(0);
        main.findViewById(R.id.nav_item_set_time_offset).performClick();
        host.idle(0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(10, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        Calendar sent = Calendar.getInstance();
        for (Intent i : shadowOf(host.app).getBroadcastIntents()) {
            if ("io.mellevex.iotool.CommandSetTime".equals(i.getStringExtra("io.mellevex.iotool.ServiceCommandType"))) {
                sent.setTimeInMillis(i.getLongExtra("io.mellevex.iotool.TimeStampExtra", 0));
            }
        }
        assertEquals(10, sent.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, sent.get(Calendar.MINUTE));
    }

    @Test
    public void killedWhileRecordingItRecordsAgainWhenTheSystemRestartsIt() {
        // The start intent asks for the X reading and gives the data folder, as the app's own
        // start does.
        Intent start = new Intent(host.app, IoToolSensorServiceStarterSensor.class)
                .putExtra("io.mellevex.iotool.DataAccelerometerX@StarterSensor", true)
                .putExtra("io.mellevex.iotool.FileDirExtra", IoToolHelper.getDataDirName(host.app));
        // Calls onStartCommand with flags 0 and start id 1 and keeps its return value, which
        // decides how the restart below is simulated.
        int asked = Robolectric.buildService(IoToolSensorServiceStarterSensor.class).create().get().onStartCommand(start, 0, 1);
        // the system restarts a killed service as it asked: sticky with no intent, or with its start intent redelivered
        IoToolSensorServiceStarterSensor again = Robolectric.buildService(IoToolSensorServiceStarterSensor.class).create().get();
        again.onStartCommand(asked == Service.START_REDELIVER_INTENT ? start : null, 0, 1);
        // The second instance must be recording X, so the service recovers its work from what the
        // restart gives it.
        assertTrue(again.recorderX != null && again.recorderX.isRecording());
    }

    @Test
    public void stoppedFromOutsideItSavesTheRecordingAndStopsListening() throws Exception {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        accelerate(1.5f, 2.5f, 9.5f);
        // Stops the service from outside the app's own controls; it must no longer run, must leave
        // no SensorManager listeners and must still have saved the X batch.
        host.app.stopService(new Intent(host.app, IoToolSensorServiceStarterSensor.class));
        host.idle(1);
        assertNull(host.service(IoToolSensorServiceStarterSensor.class));
        assertTrue(shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
        assertEquals(1, count(new File(IoToolHelper.getDataDir(main), "AccelerometerX@StarterSensor.sqlite"), "data", "vals = ?", "1.5;1.5"));
    }
}
