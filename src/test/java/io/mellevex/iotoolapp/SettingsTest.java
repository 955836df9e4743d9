/*
 * Drives the app's settings, help, maintenance and broadcast paths under Robolectric, through a
 * shared AppHost that launches and opens activities, lets queued work run and reports which
 * services are running. Most tests start from the main screen and click a drawer item. They open
 * the activity that click started, then click preferences by their string-resource keys. They then
 * check shared preferences, scheduled alarms, toasts, started intents or running services. Helpers
 * walk view trees and preference groups so that views can be found by class and preferences by
 * title.
 */
package io.mellevex.iotoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import io.mellevex.iotool.library.ButtonChooser;
import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.IoToolServiceManager;
import io.mellevex.iotool.library.PreferencesDashboard;
import io.mellevex.iotool.library.PreferencesSensors;
import io.mellevex.iotool.library.PreferencesSync;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.ui.dashboard.DashboardView;
import io.mellevex.iotoolapp.activity.Maintenance;
import io.mellevex.iotoolapp.activity.Preferences;
import io.mellevex.iotoolapp.activity.Splash;
import io.mellevex.iotoolapp.model.DataStore;
import io.mellevex.iotoolapp.model.Recipe;
import io.mellevex.iotoolapp.model.Trigger;
import io.mellevex.iotoolapp.receiver.AlarmReceiver;
import io.mellevex.iotoolapp.receiver.CommandReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies shadowed framework classes, and shadowOf exposes what they record:
 * scheduled alarms, started intents and results, toasts, dialogs and loaded URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own host and no host state
     * carries from one test to the next.
     */
    private final AppHost host = new AppHost();

    @Before
    public void runTasksInOrder() {
        // Makes every AsyncTask run on the calling thread as soon as it is executed, so work
        // queued by a click, such as the maintenance delete, has finished before the next
        // statement asserts on it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens a screen from the main screen's drawer. */
    private Activity drawer(int item) {
        // Launching the host's main screen is the precondition for every drawer item, since the
        // items are looked up in its views.
        Activity main = host.launch();
        main.findViewById(item).performClick();
        // The drawer click only records a started intent on the shadow; host.open turns that
        // intent into a live activity whose preferences and views can be used.
        return host.open(shadowOf(main).getNextStartedActivity());
    }

    /** Clicks a preference of a preference screen by its key's string id. */
    private static void click(PreferenceActivity screen, int key) {
        // The key goes through its string resource, the same way the preference screens declare
        // keys. An unknown key makes findPreference return null, so the next line throws and fails
        // the test.
        Preference preference = screen.findPreference(screen.getString(key));
        // The root screen is passed so the click is routed as a real tap would be; for a checkbox
        // this toggles the value and persists it.
        preference.performClick(screen.getPreferenceScreen());
    }

    private boolean pref(int key) {
        // A key never written reads as false, so an untouched checkbox counts as off.
        return PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean(host.app.getString(key), false);
    }

    @Test
    public void settingsCheckboxesScheduleAndCancelTheAlarmAndEnableRunInBackground() {
        PreferenceActivity settings = (PreferenceActivity) drawer(R.id.nav_item_settings);
        assertTrue(settings instanceof Preferences);
        Preference background = settings.findPreference(settings.getString(R.string.preference_key_autostart_run_in_background));
        // Run-in-background starts disabled and only becomes enabled once autostart is checked, as
        // the next assertions show.
        assertFalse(background.isEnabled());
        click(settings, R.string.preference_key_autostart);
        assertTrue(pref(R.string.preference_key_autostart));
        assertTrue(background.isEnabled());

        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // The same key is clicked twice: turning all-the-time on must schedule an alarm, and
        // turning it off must cancel that alarm again.
        click(settings, R.string.preference_key_run_data_collection_all_the_time);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        click(settings, R.string.preference_key_run_data_collection_all_the_time);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void allowTrackingSwitchesCollectionAndLogsTheEvent() {
        PreferenceActivity settings = (PreferenceActivity) drawer(R.id.nav_item_settings);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(host.app);
        // The first click enables collection and logs exactly one ChangePreferences event labelled
        // for enabling. The second click disables collection and logs nothing, so the count is
        // still one.
        click(settings, R.string.preference_key_allowtracking);
        assertTrue(analytics.isAnalyticsCollectionEnabled());
        assertEquals(1, analytics.getLoggedEvents().size());
        assertEquals("ChangePreferences", analytics.getLoggedEvents().get(0).first);
        assertEquals("Enable tracking", analytics.getLoggedEvents().get(0).second.getString("label"));
        click(settings, R.string.preference_key_allowtracking);
        assertFalse(analytics.isAnalyticsCollectionEnabled());
        assertEquals(1, analytics.getLoggedEvents().size());
    }

    /** Opens a sub-screen of Settings by its key. */
    private PreferenceActivity settingsScreen(int key) {
        PreferenceActivity settings = (PreferenceActivity) drawer(R.id.nav_item_settings);
        // A sub-screen key starts its own activity instead of nesting in Settings, so the started
        // intent is opened as a separate PreferenceActivity.
        click(settings, key);
        PreferenceActivity screen = (PreferenceActivity) host.open(shadowOf(settings).getNextStartedActivity());
        // The host is idled before returning, so callers inspect the sub-screen only after its
        // queued setup has run.
        host.idle(1);
        return screen;
    }

    /**
     * Searches direct children only, in order, and returns the first title match. String.valueOf
     * turns a null title into "null" instead of throwing. No match fails the test with the missing
     * title in the message.
     */
    private static Preference titled(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            if (title.equals(String.valueOf(group.getPreference(i).getTitle()))) {
                return group.getPreference(i);
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void sensorSettingsListInstalledSensorsByProviderNameAndOpenTheirScreens() {
        PreferenceActivity sensors = settingsScreen(R.string.preference_key_screen_sensor_settings);
        PreferenceGroup external = (PreferenceGroup) sensors.findPreference(
                sensors.getString(R.string.preference_key_category_sensor_settings_external));
        // Pins the number of entries listed under the external sensor category; two of them are
        // then found by their provider titles.
        assertEquals(4, external.getPreferenceCount());
        titled(external, "Extension action sensors");
        titled(external, "Starter Sensor for IoTool").performClick(sensors.getPreferenceScreen());
        // Clicking the starter-sensor entry starts that sensor's own preference activity, whose
        // action bar carries the provider's title.
        Activity starter = host.open(shadowOf(sensors).getNextStartedActivity());
        assertTrue(starter instanceof IoToolSensorServiceStarterSensorPreferences);
        assertEquals("Starter Sensor for IoTool", starter.getActionBar().getTitle());
    }

    /** The views of a class under a view, in layout order. */
    private static <T extends View> List<T> all(View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), cls));
        }
        return found;
    }

    /** The texts a view shows, joined. */
    private static String texts(View view) {
        // Each text is followed by a space so neighbouring texts never run together; callers only
        // use contains, so the order and the trailing space don't matter.
        StringBuilder all = new StringBuilder();
        for (TextView text : all(view, TextView.class)) {
            all.append(text.getText()).append(' ');
        }
        return all.toString();
    }

    private static DashboardView dashboard(Activity main) {
        // Takes the dashboard as the first child of the dash container; the cast fails if
        // something else sits there.
        return (DashboardView) ((ViewGroup) main.findViewById(R.id.dash)).getChildAt(0);
    }

    /** Types a value into a text preference's dialog and presses OK. */
    private void enter(PreferenceActivity screen, EditTextPreference entry, String value) {
        // The click opens the preference's dialog, and the typed text is committed through the
        // positive button. This lets the preference's change handling accept or refuse the value
        // just as it would for a user.
        entry.performClick(screen.getPreferenceScreen());
        entry.getEditText().setText(value);
        ((AlertDialog) entry.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling afterwards lets anything the change handling posted, such as a refusal toast,
        // show before the caller checks it.
        host.idle(0);
    }

    @Test
    public void dashboardSettingsSetButtonCountSlotsAndProfileShownOnTheDashboard() {
        PreferenceActivity settings = settingsScreen(R.string.preference_key_screen_dashboard_settings);
        PreferenceGroup profiles = (PreferenceGroup) settings.findPreference(
                settings.getString(R.string.preference_key_category_dashboard_settings_profiles));
        // Picking the starter-sensor profile fills the dashboard slots from that profile;
        // afterwards no preference exists for the slot key ending in 3.
        titled(profiles, "Starter Sensor").performClick(settings.getPreferenceScreen());
        assertNull(settings.findPreference(settings.getString(R.string.preference_key_btn) + "3"));

        EditTextPreference count = (EditTextPreference) settings.findPreference(settings.getString(R.string.preference_key_buttoncount));
        // 5 lies within the accepted range, so it is stored exactly as typed.
        enter(settings, count, "5");
        assertEquals("5", count.getText());

        settings.findPreference(settings.getString(R.string.preference_key_btn) + "4").performClick(settings.getPreferenceScreen());
        // The slot-4 entry opens ButtonChooser for a result, carrying 4 as the position extra. The
        // test then replies as the chooser would, with the same position, a reading id and a
        // button type.
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ButtonChooser.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(4, chooser.intent.getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra", -1));
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("io.mellevex.iotool.SensorChooserPositionExtra", 4)
                .putExtra("io.mellevex.iotool.SensorChooserIDExtra", "AccelerometerY@StarterSensor")
                .putExtra("io.mellevex.iotool.SensorChooserButtonTypeExtra", "Reading"));

        // A freshly launched main screen reads the stored settings. It shows five buttons: index 0
        // shows AccelX, index 3 has no reading and shows the empty long-press hint, and index 4
        // shows the chosen AccelY.
        DashboardView shown = dashboard(host.launch());
        assertEquals(5, shown.getButtonCount());
        assertTrue(texts(shown.getButtonView(0)).contains("AccelX"));
        assertTrue(texts(shown.getButtonView(3)).contains(host.app.getString(R.string.empty_button_longpress_text)));
        assertTrue(texts(shown.getButtonView(4)).contains("AccelY"));
    }

    @Test
    public void dashboardButtonCountOutsideOneToTwentyOrNotANumberIsRefused() {
        PreferenceActivity settings = settingsScreen(R.string.preference_key_screen_dashboard_settings);
        EditTextPreference count = (EditTextPreference) settings.findPreference(settings.getString(R.string.preference_key_buttoncount));
        // One value above the upper limit and one non-number are tried. Each leaves the count at 4
        // and raises the limit toast.
        for (String refused : new String[]{"21", "many"}) {
            // The toast record is reset each pass, so the second pass can't be satisfied by the
            // first pass's toast.
            ShadowToast.reset();
            enter(settings, count, refused);
            assertEquals("4", count.getText());
            assertEquals(settings.getString(R.string.dashboard_buttons_limit), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void syncSettingsStoreTheChosenPlugIn() {
        PreferenceActivity sync = settingsScreen(R.string.preference_key_screen_sync);
        PreferenceGroup choose = (PreferenceGroup) sync.findPreference(sync.getString(R.string.preference_key_screen_select_sync_service));
        // The selection group is itself a screen, so it is opened before one of its entries is
        // picked.
        choose.performClick(sync.getPreferenceScreen());
        titled(choose, "Example sync").performClick(sync.getPreferenceScreen());
        // Picking the example plug-in stores its service name, read back through IoToolHelper, and
        // its package name under a separate key. It also enables the entry for the chosen
        // service's own settings, titled with the plug-in's label.
        assertEquals("IoToolSyncServiceExample", IoToolHelper.getSyncServiceName(host.app));
        assertEquals("org.example.syncplugin", PreferenceManager.getDefaultSharedPreferences(host.app)
                .getString(host.app.getString(R.string.preference_key_sync_selected_service_packagename), null));
        Preference selected = sync.findPreference(sync.getString(R.string.preference_key_screen_selected_sync_service_preferences));
        assertTrue(selected.isEnabled());
        assertTrue(String.valueOf(selected.getTitle()).startsWith("Example sync"));
    }

    @Test
    public void syncSettingsWithoutPlugInOfferTheExtensions() {
        // With the example plug-in package removed, no sync service is installed, so opening the
        // sync screen raises a dialog offering extensions.
        shadowOf(host.app.getPackageManager()).deletePackage("org.example.syncplugin");
        PreferenceActivity sync = settingsScreen(R.string.preference_key_screen_sync);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(sync.getString(R.string.extensions_msg_sync), shadowOf(offer).getMessage());
        // Accepting the offer starts a view intent whose data is the cloud extensions page.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertEquals("https://vendor.example/extensions/cloud", shadowOf(sync).getNextStartedActivity().getDataString());
    }

    @Test
    public void actionAndExportSettingsShowTheirEntries() {
        PreferenceActivity actions = settingsScreen(R.string.preference_key_screen_action_settings);
        click(actions, R.string.preference_key_screen_install_action);
        // Installing an action is done by an ACTION_VIEW intent rather than a screen inside the
        // app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(actions).getNextStartedActivity().getAction());
        PreferenceActivity export = settingsScreen(R.string.preference_key_screen_export);
        // The export screen has no compressed-export entry, while its only-selected checkbox
        // persists when clicked.
        assertNull(export.findPreference(export.getString(R.string.preference_key_export_compressed)));
        click(export, R.string.preference_key_export_only_selected);
        assertTrue(pref(R.string.preference_key_export_only_selected));
    }

    @Test
    public void maintenanceDeletesAllRecordedDataAfterStoppingTheServices() {
        Activity main = host.launch();
        // Starting collection from the drawer and feeding one accelerometer sample through the
        // host leaves at least one .sqlite file in the data folder, so the delete has something to
        // remove.
        main.findViewById(R.id.nav_item_start_stop).performClick();
        host.idle(1);
        host.accelerate(1, 2, 3);
        host.idle(1);
        File data = IoToolHelper.getDataDir(host.app);
        assertTrue(data.list((dir, name) -> name.endsWith(".sqlite")).length > 0);
        main.findViewById(R.id.nav_item_maintenance).performClick();
        PreferenceActivity maintenance = (PreferenceActivity) host.open(shadowOf(main).getNextStartedActivity());
        click(maintenance, R.string.preference_key_screen_maintenance_delete_db);
        // After the delete, the starter sensor service must be stopped. No .sqlite file remains at
        // the top level, the Data subfolder is empty, DataStore returns no rows and the success
        // toast is shown.
        host.idle(2);
        assertNull(host.service(IoToolSensorServiceStarterSensor.class));
        assertEquals(0, data.list((dir, name) -> name.endsWith(".sqlite")).length);
        assertEquals(0, new File(data, "Data").list().length);
        assertEquals(0, new DataStore(host.app).query(null, 0).size());
        assertEquals(host.app.getString(R.string.delete_db_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maintenanceReportsAFailedDeleteAndStillDeletesTheRest() throws Exception {
        IoToolHelper.initDatabases(host.app);
        File data = IoToolHelper.getDataDir(host.app);
        // This nested folder under System is the entry expected to make the delete report failure;
        // the reading database created beside it must still be removed.
        assertTrue(new File(data, "System/IoToolSyncServiceLocked/kept").mkdirs());
        assertTrue(new File(data, "Reading@Sensor.sqlite").createNewFile());
        // Maintenance is opened directly by intent, without the main screen, so no collection
        // services run first.
        PreferenceActivity maintenance = (PreferenceActivity) host.open(new Intent(host.app, Maintenance.class));
        click(maintenance, R.string.preference_key_screen_maintenance_delete_db);
        host.idle(2);
        // One failed entry switches the toast to the failure text but doesn't stop the remaining
        // files from being deleted.
        assertEquals(host.app.getString(R.string.delete_db_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(data, "Reading@Sensor.sqlite").exists());
    }

    @Test
    public void helpEntriesOpenAboutTheWebPagesAndTheQuickStart() {
        PreferenceActivity help = (PreferenceActivity) drawer(R.id.nav_item_feedback);
        // Contact, share and user-manual entries each start a view intent with a fixed web address
        // as data.
        click(help, R.string.preference_key_screen_contact_us);
        assertEquals("https://vendor.example/contact-us", shadowOf(help).getNextStartedActivity().getDataString());
        click(help, R.string.preference_key_screen_share_app_link);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(help).getNextStartedActivity().getDataString());
        click(help, R.string.preference_key_screen_user_manual);
        assertEquals("https://vendor.example/support/user-manuals", shadowOf(help).getNextStartedActivity().getDataString());

        click(help, R.string.preference_key_screen_about);
        Activity about = host.open(shadowOf(help).getNextStartedActivity());
        // About shows the version text, and a click anywhere on its root view closes it.
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        about.findViewById(R.id.root).performClick();
        assertTrue(about.isFinishing());

        click(help, R.string.preference_key_screen_quick_start);
        Activity intro = host.open(shadowOf(help).getNextStartedActivity());
        View pages = intro.getWindow().getDecorView();
        // The second TextView in the intro's tree is the forward control. It is fetched once and
        // reused on every page.
        TextView next = all(pages, TextView.class).get(1);
        // Each of the 16 pages is checked in turn. The single WebView has loaded the asset named
        // by the page number, all 16 dots are visible, and the current page's dot uses the blue
        // bullet. For example, page 3 loads 3.html and dots.get(2) is blue.
        for (int page = 1; page <= 16; page++) {
            assertEquals("file:///android_asset/" + page + ".html", shadowOf(all(pages, WebView.class).get(0)).getLastLoadedUrl());
            List<ImageView> dots = all(pages, ImageView.class);
            int shown = 0;
            for (ImageView dot : dots) {
                shown += dot.getAlpha() > 0 ? 1 : 0;
            }
            assertEquals(16, shown);
            assertEquals(R.drawable.bullet_blue, shadowOf(dots.get(page - 1).getDrawable()).getCreatedFromResId());
            // The forward control reads > on pages 1 to 15 and Done on page 16. Clicking it on
            // page 16 finishes the intro.
            assertEquals(page < 16 ? ">" : "Done", next.getText().toString());
            next.performClick();
        }
        assertTrue(intro.isFinishing());
    }

    @Test
    public void bootStartsTheManagerOpensSplashOrRunsInBackgroundAndSchedulesTheAlarm() {
        PreferenceActivity settings = (PreferenceActivity) drawer(R.id.nav_item_settings);
        click(settings, R.string.preference_key_autostart);
        click(settings, R.string.preference_key_autostart_data_collection);
        // The manager is stopped and the record of started activities is cleared, so whatever
        // follows is caused by the boot broadcast alone.
        command("STOP_MANAGER");
        shadowOf(host.app).clearNextStartedActivities();
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.idle(1);
        // With autostart and autostart data collection on, boot starts the manager and the starter
        // sensor and opens Splash. No alarm is set, because all-the-time is still off.
        assertNotNull(host.service(IoToolServiceManager.class));
        assertNotNull(host.service(IoToolSensorServiceStarterSensor.class));
        assertEquals(Splash.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        click(settings, R.string.preference_key_autostart_run_in_background);
        click(settings, R.string.preference_key_run_data_collection_all_the_time);
        // Turning all-the-time on schedules an alarm at once, so it is cancelled here. This proves
        // the boot broadcast schedules it again by itself.
        AlarmReceiver.cancelAlarm(host.app);
        shadowOf(host.app).clearNextStartedActivities();
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.idle(1);
        // With run-in-background on, boot opens no activity.
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void alarmRestartsManagerAndCollectionOnlyWhenAllTheTimeIsOn() throws PendingIntent.CanceledException {
        host.launch();
        command("STOP_MANAGER");
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        AlarmReceiver.scheduleAlarm(host.app);
        // The scheduled PendingIntent is fired by hand instead of waiting for the alarm time.
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        alarm.send();
        host.idle(1);
        // With all-the-time off, the alarm leaves the stopped manager stopped.
        assertNull(host.service(IoToolServiceManager.class));

        // The flag is written directly, and commit writes it synchronously, so it is stored before
        // the same PendingIntent is sent again. This time the alarm restarts both the manager and
        // the starter sensor.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                .putBoolean(host.app.getString(R.string.preference_key_run_data_collection_all_the_time), true).commit();
        alarm.send();
        host.idle(1);
        assertNotNull(host.service(IoToolServiceManager.class));
        assertNotNull(host.service(IoToolSensorServiceStarterSensor.class));
    }

    private void command(String command) {
        // Commands reach CommandReceiver by explicit class, with the command name in the
        // APPCOMMAND extra. The host is idled so the receiver and any service it starts or stops
        // have acted before the caller asserts.
        host.app.sendBroadcast(new Intent().setClass(host.app, CommandReceiver.class).putExtra("APPCOMMAND", command));
        host.idle(1);
    }

    @Test
    public void commandsStartAndStopManagerAndSessionAndShowPreferences() {
        host.launch();
        command("STOP_MANAGER");
        assertNull(host.service(IoToolServiceManager.class));
        command("START_MANAGER_AND_SESSION");
        assertNotNull(host.service(IoToolSensorServiceStarterSensor.class));
        // Stopping the session stops only the starter sensor and leaves the manager running.
        // Starting the manager alone, without a session, likewise leaves the sensor stopped.
        command("STOP_SESSION");
        assertNull(host.service(IoToolSensorServiceStarterSensor.class));
        assertNotNull(host.service(IoToolServiceManager.class));
        command("START_SESSION");
        assertNotNull(host.service(IoToolSensorServiceStarterSensor.class));
        command("STOP_MANAGER");
        command("START_MANAGER");
        assertNotNull(host.service(IoToolServiceManager.class));
        assertNull(host.service(IoToolSensorServiceStarterSensor.class));

        // The SHOW commands start the library's sensor, dashboard and sync preference activities.
        command("SHOW_SENSORS_PREFERENCES");
        assertEquals(PreferencesSensors.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        command("SHOW_DASHBOARD_PREFERENCES");
        assertEquals(PreferencesDashboard.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        command("SHOW_SYNC_PREFERENCES");
        assertEquals(PreferencesSync.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    private void reading(String id, boolean remove) {
        // Sends a reading command to ActionCommandReceiver by explicit class. The REMOVE flag
        // chooses whether the reading id is taken off the dashboard or added to it.
        host.app.sendBroadcast(new Intent().setClass(host.app, ActionCommandReceiver.class)
                .putExtra("IOTOOL_ACTION_COMMAND", "SENSOR_READING").putExtra("READING", id).putExtra("REMOVE", remove));
        host.idle(1);
    }

    @Test
    public void readingCommandsRemoveAndAddDashboardButtonsAndRedraw() {
        Activity main = host.launch();
        String empty = host.app.getString(R.string.empty_button_longpress_text);
        // Removing AccelerometerX turns button 0 into the empty hint. Adding it back doesn't
        // refill button 0: the count stays 4 and the reading shows at index 3.
        reading("AccelerometerX@StarterSensor", true);
        assertTrue(texts(dashboard(main).getButtonView(0)).contains(empty));
        reading("AccelerometerX@StarterSensor", false);
        assertEquals(4, dashboard(main).getButtonCount());
        assertTrue(texts(dashboard(main).getButtonView(0)).contains(empty));
        assertTrue(texts(dashboard(main).getButtonView(3)).contains("AccelX"));
    }

    @Test
    public void sensorProvidersAnswerPropertiesProfilesAndReadings() {
        // Seeding one action, one recipe and one trigger gives each extension provider one
        // reading, named after the seeded item.
        IoToolHelper.initDatabases(host.app);
        ActionStore.insertAction(IoToolHelper.getDataDirName(host.app), "{\"name\":\"Lights\",\"createdon\":0,\"actions\":[]}");
        IoToolHelper.saveRecipe(host.app, new Recipe(0, "Morning", "", 0, 1, 1, 1).toJson().toString());
        IoToolHelper.saveTrigger(host.app, new Trigger(0, "TT3", "Noon", "", 0, "12:00:00", 1, "1").toJson().toString());
        // Providers are listed in the order of the names array; column 0 of each row is the
        // provider name.
        String[][] sensors = IoToolHelper.listSensorServices(host.app);
        String[] names = {"ExtensionActions", "ExtensionRecipes", "ExtensionTriggers", "StarterSensor"};
        String[] readings = {"Lights@ExtensionActions", "Morning@ExtensionRecipes", "Noon@ExtensionTriggers", "AccelerometerX@StarterSensor"};
        assertEquals(4, sensors.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], sensors[i][0]);
            Cursor properties = IoToolHelper.queryProperties(host.app, names[i], sensors);
            assertTrue(properties.moveToFirst());
            assertEquals(names[i], properties.getString(properties.getColumnIndex("id")));
            // Each provider answers a properties row carrying its own id. Only the starter sensor,
            // index 3, has a profile. Column 1 of the first listed reading is the reading id.
            assertEquals(i < 3 ? 0 : 1, IoToolHelper.queryProfiles(host.app, names[i], sensors).getCount());
            assertEquals(readings[i], IoToolHelper.listReadings(host.app, names[i], sensors)[0][1]);
        }
        Cursor profile = IoToolHelper.queryProfiles(host.app, "StarterSensor", sensors);
        profile.moveToFirst();
        // The starter sensor's profile keeps its readings in one column, which splitHashes breaks
        // into three ids.
        assertEquals(3, IoToolHelper.splitHashes(profile.getString(profile.getColumnIndex("readings"))).length);
    }

    @Test
    public void developerOfASensorWithoutProviderIsEmpty() {
        // A sensor whose listed package isn't installed gives an empty developer string instead of
        // null or an exception.
        assertEquals("", IoToolHelper.getDeveloper(host.app, "Orphan", new String[][]{{"Orphan", "org.example.orphan"}}));
    }

    @Test
    public void maintenanceDeletesAlsoWhenTheDataFolderIsMissing() {
        IoToolHelper.initDatabases(host.app);
        // The Data folder is removed before the delete runs, so a missing folder must not count as
        // a failure and the success toast still shows.
        assertTrue(new File(IoToolHelper.getDataDir(host.app), "Data").delete());
        PreferenceActivity maintenance = (PreferenceActivity) host.open(new Intent(host.app, Maintenance.class));
        click(maintenance, R.string.preference_key_screen_maintenance_delete_db);
        host.idle(2);
        assertEquals(host.app.getString(R.string.delete_db_success), ShadowToast.getTextOfLatestToast());
    }
}
