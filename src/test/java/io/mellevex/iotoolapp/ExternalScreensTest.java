/*
 * Checks the screens reached from outside the app or from nothing in it: Bluetooth and Wi-Fi
 * device pickers, the permission proxy, the JSON sensor chooser, the settings hub, and two list
 * screens with their detail pages. Each test gets an AppHost, so plug-ins, permissions and service
 * running are in place, then starts one activity through start. It drives that activity through
 * Robolectric shadows of the Bluetooth adapter, WifiManager, secure settings and toasts. Finally
 * it reads the result code and result intent the activity set before finishing. Shared helpers
 * build Bluetooth devices, render and click list rows, and check a picker's returned address and
 * category.
 */
package io.mellevex.iotoolapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.JSONSensorChooser;
import io.mellevex.iotool.library.LibraryPreferences;
import io.mellevex.iotool.library.PreferencesActions;
import io.mellevex.iotool.library.PreferencesDashboard;
import io.mellevex.iotool.library.PreferencesExport;
import io.mellevex.iotool.library.PreferencesSensors;
import io.mellevex.iotool.library.PreferencesSync;
import io.mellevex.iotool.library.actions.IoToolPermissionEnableActivity;
import io.mellevex.iotool.library.base.DeviceList;
import io.mellevex.iotool.library.base.WifiDeviceList;
import io.mellevex.iotool.library.ui.listapi.activity.DetailWrapperActivity;
import io.mellevex.iotoolapp.activity.UserListActivity;
import io.mellevex.iotoolapp.activity.VirtualSensorListActivity;
import io.mellevex.iotoolapp.model.User;

/** The screens other apps start (device pickers, permission proxy, JSON chooser) and the ones nothing in the app opens. */
@RunWith(RobolectricTestRunner.class)
public class ExternalScreensTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh host whose
     * constructor has prepared the application before any activity starts.
     */
    private final AppHost host = new AppHost();

    /** A BLE sensor plug-in's properties: BLE mode, names must start with "Band". */
    public static class BandProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and every query argument and always answers one row with mode BLE and
         * prefix Band; the BLE test installs it as the band plug-in's provider.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bluetoothmode", "prefix"});
            cursor.addRow(new Object[]{0, "BLE", "Band"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * setClass changes the intent that is passed in; idle(0) then runs any services the activity
     * started during setup, without moving the clock.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent.setClass(host.app, cls)).setup().get();
        host.idle(0);
        return activity;
    }

    /**
     * Name and bond state are set on the shadow; the tests use bond state to tell already-paired
     * devices from newly found ones.
     */
    private static BluetoothDevice device(String address, String name, int bond) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bond);
        return device;
    }

    /**
     * Renders a fresh row through the adapter with no view to recycle; the cast holds only for
     * adapters whose rows are TextViews.
     */
    private static TextView row(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    /** Clicks a row of a list as the user does; the listener reads the row's text. */
    private static void click(ListView list, int position) {
        // The row id passed is the position itself.
        list.performItemClick(row(list, position), position, position);
    }

    /**
     * A picker counts as having picked when it is finishing with RESULT_OK, the address is in
     * device_address and the category it was started with comes back in SENSOR_CATEGORY_TYPE.
     */
    private static void assertPicked(Activity picker, String address, String category) {
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(address, shadow.getResultIntent().getStringExtra("device_address"));
        assertEquals(category, shadow.getResultIntent().getStringExtra("SENSOR_CATEGORY_TYPE"));
    }

    @Test
    public void classicDevicePickerListsPairedAndDiscoveredDevicesAndReturnsTheAddress() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:55", "Paired", BluetoothDevice.BOND_BONDED))));
        DeviceList picker = start(DeviceList.class, new Intent().putExtra("SENSOR_CATEGORY_TYPE", "StarterSensor"));
        ListView paired = picker.findViewById(R.id.paired_devices);
        // A paired row reads the name, a newline, then the address.
        assertEquals("Paired\n00:11:22:33:44:55", row(paired, 0).getText().toString());

        // The scan button starts classic discovery on the default adapter.
        picker.findViewById(R.id.button_scan).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        host.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
                device("66:77:88:99:AA:BB", "Found", BluetoothDevice.BOND_NONE)));
        // The already-paired device is found again by the scan; the count of 1 below shows it is
        // not added to the new-devices list.
        host.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
                device("00:11:22:33:44:55", "Paired", BluetoothDevice.BOND_BONDED)));
        // Delivers the two queued broadcasts to the picker before the list is read.
        host.idle(0);
        ListView found = picker.findViewById(R.id.new_devices);
        assertEquals(1, found.getAdapter().getCount());

        // Picking a found device also ends discovery, as the last assertion checks.
        click(found, 0);
        assertPicked(picker, "66:77:88:99:AA:BB", "StarterSensor");
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    @Test
    public void singlePairedDeviceIsPickedAtOnceWhenTheProfileAsks() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:55", "Paired", BluetoothDevice.BOND_BONDED))));
        // With SENSOR_PROFILE 1 and exactly one paired device, the picker returns that device
        // during setup, without any click.
        DeviceList picker = start(DeviceList.class, new Intent().putExtra("SENSOR_CATEGORY_TYPE", "StarterSensor")
                .putExtra("SENSOR_PROFILE", 1));
        assertPicked(picker, "00:11:22:33:44:55", "StarterSensor");
    }

    @Test
    public void blePickerNeedsLocationAndListsOnlyPrefixedScanResults() {
        // The band plug-in is installed by hand: one service, and a provider whose authority is
        // the service name plus Provider, answered by BandProvider.
        PackageInfo band = new PackageInfo();
        band.packageName = "org.example.band";
        band.applicationInfo = new ApplicationInfo();
        band.applicationInfo.packageName = band.packageName;
        ServiceInfo service = new ServiceInfo();
        service.name = "org.example.band.IoToolSensorServiceBand";
        service.packageName = band.packageName;
        band.services = new ServiceInfo[]{service};
        ProviderInfo provider = new ProviderInfo();
        provider.name = BandProvider.class.getName();
        provider.packageName = band.packageName;
        provider.authority = "org.example.band.IoToolSensorServiceBandProvider";
        band.providers = new ProviderInfo[]{provider};
        shadowOf(host.app.getPackageManager()).installPackage(band);
        shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:55", "Band paired", BluetoothDevice.BOND_BONDED))));

        DeviceList picker = start(DeviceList.class, new Intent().putExtra("SENSOR_CATEGORY_TYPE", "Band"));
        // In BLE mode the paired list gets no adapter at all, even though a bonded device carries
        // the Band prefix.
        assertNull(((ListView) picker.findViewById(R.id.paired_devices)).getAdapter());

        // With location off, a scan click only shows the explanation toast and registers no LE
        // scan callback.
        Settings.Secure.putInt(host.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        View scan = picker.findViewById(R.id.button_scan);
        scan.performClick();
        assertEquals(host.app.getString(R.string.location_enabled_explanation), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        // With location on, the click hides the scan button and registers the one LE callback
        // fetched below.
        Settings.Secure.putInt(host.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        scan.performClick();
        assertEquals(View.GONE, scan.getVisibility());
        BluetoothAdapter.LeScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        // Three results: Band 2 twice and Watch once; the single row below shows that a repeated
        // address is listed once and a name without the Band prefix not at all.
        callback.onLeScan(device("66:77:88:99:AA:BB", "Band 2", BluetoothDevice.BOND_NONE), -50, new byte[0]);
        callback.onLeScan(device("66:77:88:99:AA:CC", "Watch", BluetoothDevice.BOND_NONE), -50, new byte[0]);
        callback.onLeScan(device("66:77:88:99:AA:BB", "Band 2", BluetoothDevice.BOND_NONE), -50, new byte[0]);
        host.idle(0);
        ListView found = picker.findViewById(R.id.new_devices);
        assertEquals(1, found.getAdapter().getCount());

        // Choosing the row also stops the LE scan, leaving no callback registered.
        click(found, 0);
        assertPicked(picker, "66:77:88:99:AA:BB", "Band");
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void wifiPickerSwitchesWifiOnListsTheScanAndReturnsTheBssid() {
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off; the picker turns it on during setup, as the next assertion checks.
        wifi.setWifiEnabled(false);
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        home.BSSID = "0a:1b:2c:3d:4e:5f";
        ScanResult office = new ScanResult();
        office.SSID = "Office";
        office.BSSID = "aa:bb:cc:dd:ee:ff";
        // Home appears twice, so three results give two rows.
        shadowOf(wifi).setScanResults(Arrays.asList(home, office, home));

        WifiDeviceList picker = start(WifiDeviceList.class, new Intent().putExtra("SENSOR_CATEGORY_TYPE", "Scale"));
        assertTrue(wifi.isWifiEnabled());
        // The picker reads the scan results when this broadcast arrives; idle(0) delivers it.
        host.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        host.idle(0);
        ViewGroup root = picker.findViewById(R.id.root);
        ListView list = (ListView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is Office; its BSSID is shown and returned in upper case, although the scan result
        // holds it in lower case.
        assertEquals("Office\nAA:BB:CC:DD:EE:FF", row(list, 1).getText().toString());

        click(list, 1);
        assertPicked(picker, "AA:BB:CC:DD:EE:FF", "Scale");
    }

    @Test
    public void permissionProxyAsksForTheMissingPermissionsAndReturnsTheGrantedOnes() {
        // CAMERA is already granted, so of the three asked permissions only the other two are
        // requested, under request code 254.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};
        IoToolPermissionEnableActivity proxy = start(IoToolPermissionEnableActivity.class,
                new Intent().putExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION_ARRAY", asked));
        ShadowActivity.PermissionsRequest request = shadowOf(proxy).getLastRequestedPermission();
        assertEquals(254, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // The proxy waits for the answer to its request before finishing.
        assertFalse(proxy.isFinishing());

        // Location granted and audio denied: the returned list holds only location, not CAMERA,
        // which was granted earlier and never asked for here; the all-granted test below instead
        // gets the whole asked array back.
        proxy.onRequestPermissionsResult(254, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).getResultCode());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(proxy).getResultIntent().getStringArrayExtra("io.mellevex.iotool.extras.EXTRA_GRANTED_PERMISSIONS"));
    }

    @Test
    public void permissionProxyCancelsAnInterruptedRequestAndSkipsAGrantedSinglePermission() {
        IoToolPermissionEnableActivity proxy = start(IoToolPermissionEnableActivity.class,
                new Intent().putExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION", Manifest.permission.CAMERA));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(proxy).getLastRequestedPermission().requestedPermissions);
        // Empty arrays, as the system sends when a request is interrupted, make the proxy finish
        // with RESULT_CANCELED.
        proxy.onRequestPermissionsResult(254, new String[0], new int[0]);
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(proxy).getResultCode());

        // Once CAMERA is granted, a new proxy for it makes no request at all.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        proxy = start(IoToolPermissionEnableActivity.class,
                new Intent().putExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION", Manifest.permission.CAMERA));
        assertNull(shadowOf(proxy).getLastRequestedPermission());
    }

    @Test
    public void jsonChooserListsTheJsonReadingsBySensorAndReturnsTheChosenId() throws Exception {
        // AsyncTasks then run at once on the calling thread, so the file listing is finished by
        // the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File json = new File(IoToolHelper.getDataDir(host.app), "Json");
        json.mkdirs();
        for (String name : new String[]{"Pulse@Watch.sqlite", "Heart@Band.sqlite", "Temp@Band.sqlite", "notes.txt", "loose.sqlite"}) {
            new File(json, name).createNewFile();
        }
        // Both extras are handed back in the result, but the ID passed in does not decide which
        // reading is returned: Pulse@Watch goes in and Temp@Band comes out.
        JSONSensorChooser chooser = start(JSONSensorChooser.class, new Intent()
                .putExtra("io.mellevex.iotool.SensorChooserPositionExtra", 3)
                .putExtra("io.mellevex.iotool.SensorChooserIDExtra", "Pulse@Watch"));
        ViewGroup readings = chooser.findViewById(R.id.jsonreadings);
        ExpandableListView list = (ExpandableListView) readings.getChildAt(0);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Band sorts before Watch as group 0, and Temp is its second child after Heart.
        assertEquals("Band", list.getExpandableListAdapter().getGroup(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Temp", list.getExpandableListAdapter().getChild(0, 1));

        View child = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        // The group is expanded first so that the child has a flat list position; the click passes
        // that position with id 0.
        list.expandGroup(0);
        list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result ID joins child and group again: Temp and Band give Temp@Band.
        assertEquals("Temp@Band", shadowOf(chooser).getResultIntent().getStringExtra("io.mellevex.iotool.SensorChooserIDExtra"));
        assertEquals(3, shadowOf(chooser).getResultIntent().getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra", 0));
    }

    @Test
    public void libraryPreferencesOpensTheFiveSettingsScreens() {
        LibraryPreferences hub = start(LibraryPreferences.class, new Intent());
        // keys and screens are parallel arrays: clicking the preference at keys[i] must start
        // screens[i].
        int[] keys = {R.string.preference_key_screen_sensor_settings, R.string.preference_key_screen_action_settings,
                R.string.preference_key_screen_dashboard_settings, R.string.preference_key_screen_sync,
                R.string.preference_key_screen_export};
        Class[] screens = {PreferencesSensors.class, PreferencesActions.class, PreferencesDashboard.class,
                PreferencesSync.class, PreferencesExport.class};
        for (int i = 0; i < keys.length; i++) {
            hub.findPreference(hub.getString(keys[i])).performClick(hub.getPreferenceScreen());
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Opening each screen also checks that it can be created and resumed.
            host.open(next);
        }
    }

    private static View listRow(Activity list, int position) {
        ViewGroup recycler = list.findViewById(R.id.recycler);
        // Row views are the children of the recycler's first child, in list order.
        return ((ViewGroup) recycler.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void userListShowsTheFourUsersAndOpensTheDetail() {
        UserListActivity users = start(UserListActivity.class, new Intent());
        assertEquals(users.getString(R.string.title_activity_user_manager), users.getTitle().toString());
        assertEquals(4, ((ViewGroup) ((ViewGroup) users.findViewById(R.id.recycler)).getChildAt(0)).getChildCount());
        // Row 2's title also names the User the detail page receives below.
        assertEquals("Erica Cruise", ((TextView) listRow(users, 2).findViewById(R.id.title)).getText().toString());

        listRow(users, 2).performClick();
        // The click starts a detail wrapper whose EXTRA_ITEM carries the User of that row.
        Activity detail = host.open(shadowOf(users).getNextStartedActivity());
        assertTrue(detail instanceof DetailWrapperActivity);
        assertEquals(users.getString(R.string.title_activity_user_details), detail.getTitle().toString());
        assertEquals("Erica Cruise", ((User) detail.getIntent().getParcelableExtra("io.mellevex.iotoolapp.extras.EXTRA_ITEM")).getName());
    }

    @Test
    public void virtualSensorListShowsTheSensorsAndTheDetailCard() {
        VirtualSensorListActivity sensors = start(VirtualSensorListActivity.class, new Intent());
        assertEquals(sensors.getString(R.string.title_activity_virtual_sensors), sensors.getTitle().toString());
        // A hundred rows; row n shows sensor n + 1, so position 11 is Virtual sensor 12.
        assertEquals(100, ((ViewGroup) ((ViewGroup) sensors.findViewById(R.id.recycler)).getChildAt(0)).getChildCount());
        View row = listRow(sensors, 11);
        assertEquals("Virtual sensor 12", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("sensor 12 description here", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());

        row.performClick();
        // The detail page repeats the row's name and description and adds the owner and query
        // fields.
        Activity detail = host.open(shadowOf(sensors).getNextStartedActivity());
        assertEquals(sensors.getString(R.string.title_activity_virtual_sensor_details), detail.getTitle().toString());
        assertEquals("Virtual sensor 12", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("sensor 12 description here", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("sensor.owner@mail.example", ((TextView) detail.findViewById(R.id.tv_owner)).getText().toString());
        assertEquals("SELECT * FROM data WHERE x < 110", ((TextView) detail.findViewById(R.id.tv_query)).getText().toString());
    }

    @Test
    public void permissionProxyReturnsAtOnceWhenEverythingIsAlreadyGranted() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // With every asked permission granted, the proxy requests nothing and finishes during
        // setup, returning the whole array as granted.
        shadowOf(host.app).grantPermissions(asked);
        IoToolPermissionEnableActivity proxy = start(IoToolPermissionEnableActivity.class,
                new Intent().putExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION_ARRAY", asked));
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).getResultCode());
        assertArrayEquals(asked, shadowOf(proxy).getResultIntent().getStringArrayExtra("io.mellevex.iotool.extras.EXTRA_GRANTED_PERMISSIONS"));

        // The single-permission extra takes the same shortcut when its permission is already
        // granted.
        proxy = start(IoToolPermissionEnableActivity.class,
                new Intent().putExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION", Manifest.permission.CAMERA));
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).getResultCode());
    }

    @Test
    public void wifiPickerTakesASecondTapOnTheNetwork() {
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        home.BSSID = "0a:1b:2c:3d:4e:5f";
        shadowOf(wifi).setScanResults(Arrays.asList(home));
        WifiDeviceList picker = start(WifiDeviceList.class, new Intent().putExtra("SENSOR_CATEGORY_TYPE", "Scale"));
        host.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        host.idle(0);
        ViewGroup root = picker.findViewById(R.id.root);
        ListView list = (ListView) root.getChildAt(root.getChildCount() - 1);
        // Two clicks on the one row; the result holds after both, with the BSSID returned in upper
        // case.
        click(list, 0);
        click(list, 0);
        assertPicked(picker, "0A:1B:2C:3D:4E:5F", "Scale");
    }
}
