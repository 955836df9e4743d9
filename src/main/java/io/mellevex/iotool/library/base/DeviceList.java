package io.mellevex.iotool.library.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Set;
import io.mellevex.iotool.library.ResourceIds;

/**
 * Activity to see list of available sensors.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DeviceList extends AppCompatActivity {

    /**
     * BluetoothAdapter object for Bluetooth connection
     */
    BluetoothAdapter bluetoothAdapter;

    /**
     * LeScanCallback class for BLE
     */
    BluetoothAdapter.LeScanCallback leScanCallback;

    /**
     * Key for device address intent extra
     */
    public static String deviceAddressKey = "device_address";

    /**
     * Android Broadcast receiver
     */
    private DiscoveryReceiver discoveryReceiver;

    /**
     * Array adapters for Bluetooth devices listview
     */
    private ArrayAdapter pairedDevicesAdapter;
    ArrayAdapter newDevicesAdapter;

    /**
     * Profile of sensor
     */
    private int sensorProfile;

    /**
     * bluetooth mode
     */
    boolean bleMode = false;

    /**
     * Sensor category
     */
    String sensorCategoryType;

    /**
     * Sensor table
     */
    private String[][] categoryTable;

    /**
     * Prefix of letters shown at sensor list
     */
    private String namePrefix = "";

    /**
     * Reads the category's Bluetooth mode and name prefix before building the lists, because both
     * decide which list is wired and which names are shown. It may finish at once with RESULT_OK
     * when exactly one allowed paired device exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.devicelist);

        // Result code is RESULT_CANCELED if the user
        // hits back and doesn't make a device selection
        setResult( Activity.RESULT_CANCELED );

        setupToolbar();

        Intent intent = getIntent();
        // Sensor category
        sensorCategoryType = intent.getStringExtra("SENSOR_CATEGORY_TYPE");
        // Get bluetooth mode and name prefix
        categoryTable = IoToolUtils.listSensorServices(this);
        // A null cursor, an empty cursor or a missing column leaves the defaults: classic
        // Bluetooth and no name prefix.
        Cursor categoryCursor = IoToolUtils.queryProperties(this, sensorCategoryType,
                categoryTable);
        if (categoryCursor != null && categoryCursor.moveToFirst()) {
            if (categoryCursor.getColumnIndex("bluetoothmode") > -1) {
                // Only the exact, case-sensitive value "BLE" selects BLE mode. Null or any other
                // text keeps classic mode.
                bleMode = !categoryCursor.isNull(categoryCursor.getColumnIndex(
                        "bluetoothmode")) &&
                        categoryCursor.getString(categoryCursor.getColumnIndex(
                                "bluetoothmode")).compareTo("BLE") == 0;
            }
            if (categoryCursor.getColumnIndex("prefix") > -1) {
                // A null prefix becomes the empty string, which isAllowedName treats as allowing
                // every non-null name.
                namePrefix = categoryCursor.isNull(categoryCursor.getColumnIndex(
                        "prefix")) ? "" : categoryCursor.getString(
                        categoryCursor.getColumnIndex(
                                "prefix"));
            }
        }
        if (categoryCursor != null) categoryCursor.close();

        // Where the BLE callback class cannot be loaded, leScanCallback stays null, and every BLE
        // start and stop below is then skipped.
        try {
            leScanCallback = new BleScanCallback(this);
        } catch (NoClassDefFoundError e) {
            Log.e(getClass().getName(),
                    "Could not instantiate mLeScanCallback. Android version is probably <4.3");
            leScanCallback = null;
        }

        // Set scan button listener
        Button scanButton = (Button) findViewById(IdRes.button_scan);
        scanButton.setOnClickListener(new ScanButtonListener(this));

        // For detecting sensor profile of sensor
        // If only 1 device found, connect device immediately
        sensorProfile = intent.getIntExtra("SENSOR_PROFILE", 0);

        // Initialize array adapters.  One for already paired devices and
        // one for newly discovered devices
        pairedDevicesAdapter = new ArrayAdapter(this, LayoutRes.devicename);
        newDevicesAdapter = new ArrayAdapter(this, LayoutRes.devicename);

        // One listener serves both lists. It reads the address from the clicked row's text.
        DeviceClickListener deviceClickListener = new DeviceClickListener(this);

        // Find paired device listview and set listener on it
        if(!bleMode) {
            // In BLE mode the paired list never gets an adapter or listener, so it stays empty.
            ListView pairedListView = (ListView) findViewById(IdRes.paired_devices);
            pairedListView.setAdapter(pairedDevicesAdapter);
            pairedListView.setOnItemClickListener(deviceClickListener);
        }

        // Find and set up the ListView for newly discovered devices
        ListView newDevicesListView = (ListView) findViewById(IdRes.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);

        // Register for broadcasts when a device is discovered
        discoveryReceiver = new DiscoveryReceiver(this);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered for both actions. The single unregisterReceiver call in
        // onDestroy removes both registrations.
        this.registerReceiver(discoveryReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoveryReceiver, filter);

        // Get the local Bluetooth adapter
        if (bleMode) {
            // Without the BLE system feature the default adapter is used, and startScan then
            // starts no BLE scan.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                final BluetoothManager bluetoothManager =
                        (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // Get a set of currently paired devices
        if (!bleMode) {
            // Paired devices are listed only in classic mode. Names that fail isAllowedName,
            // including null names, are left out.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

            // If there are paired devices, add each one to the ArrayAdapter
            if (pairedDevices.size() > 0) {
                findViewById(IdRes.title_paired_devices).setVisibility(View.VISIBLE);
                for (BluetoothDevice device : pairedDevices) {
                    if (isAllowedName(device.getName())) {
                        pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                    }
                }
                // If 1 device found, connect this immediately
                if (pairedDevicesAdapter.getCount() == 1 && sensorProfile > 0) {
                    // Auto-selection needs a positive SENSOR_PROFILE extra. The default 0 keeps
                    // the list open even for a single device.
                    String info = (String) pairedDevicesAdapter.getItem(0);
                    // Rows are "name\naddress", and an address such as "00:11:22:33:44:55" is 17
                    // characters, so the last 17 characters are the address.
                    String address = info.substring(info.length() - 17);
                    Intent connectIntent = new Intent();
                    connectIntent.putExtra(deviceAddressKey, address);
                    connectIntent.putExtra("SENSOR_CATEGORY_TYPE", sensorCategoryType);
                    //start connect process directly
                    DeviceList.this.setResult(Activity.RESULT_OK, connectIntent);
                    // Finishing here still runs onDestroy, which unregisters the receiver.
                    finish();
                }
            }
        }
    }

    /**
     * Stops whichever scan this mode may have started. With no adapter nothing is cancelled, but
     * the receiver is always unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel discovery if it is still running
        if (bluetoothAdapter != null) {
            if (bleMode && leScanCallback != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            } else {
                // Classic discovery is also cancelled in BLE mode when no BLE callback exists.
                bluetoothAdapter.cancelDiscovery();
            }
        }
        // Unregister broadcast listeners
        this.unregisterReceiver(discoveryReceiver);
    }

    @Override
    public void onAttachedToWindow() {
        // Try making theming translucent
        super.onAttachedToWindow();
        IoToolUtils.setTranslucent(this);
    }

    /**
     * Method for inflating action bar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated. Returning true still lets the empty menu be shown.
        return true;
    }

    /**
     * Method that decides action bar menu visibility
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Method that handles the selected menu item
     *
     * @param item the item that was selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, so none reaches the superclass. Only home acts,
        // closing the list with the result set so far.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return true;
    }

    /**
     * Method for setting up the toolbar (of Actionbar)
     */
    private void setupToolbar() {
        // The toolbar is inflated without attaching and then added at index 0, so it sits above
        // the lists in the root layout. Its title joins two strings with one space.
        LinearLayout root = (LinearLayout) findViewById(IdRes.root);
        LayoutInflater inflater = LayoutInflater.from(this);
        Toolbar bar = (Toolbar) inflater.inflate(LayoutRes.preferencestoolbar, root, false);
        root.addView(bar, 0); // insert at top
        setSupportActionBar(bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.getResources().getString(
                ResourceIds.devicelist_choose) + " " +
                this.getResources().getString(ResourceIds.devicelist_fromlist));
    }

    /**
     * Method for checking name filter for device name test
     *
     * @param name name to be tested
     * @return true if name is allowed
     */
    final boolean isAllowedName(String name) {
        // Null names are never allowed. An empty prefix allows any other name; otherwise the name
        // must start with the prefix, case-sensitively.
        return name != null
                && (namePrefix.compareTo("") == 0 || name.startsWith(namePrefix));
    }

    /**
     * Method for starting scanning (by button)
     */
    final void startScan() {
        // Reached from the scan button only after its location check passes. DiscoveryReceiver
        // resets the title when classic discovery finishes.
        setProgressBarIndeterminateVisibility(true);
        setTitle(ResourceIds.scanning);

        // Turn on sub-title for new devices
        if(!bleMode) {
            findViewById(IdRes.title_new_devices).setVisibility(View.VISIBLE);
        }

        // If we're already discovering, stop it
        if (bluetoothAdapter.isDiscovering()) {
            if (bleMode && leScanCallback != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            } else {
                bluetoothAdapter.cancelDiscovery();
            }
        }

        // Request discover from BluetoothAdapter
        if (bleMode) {
            // A BLE scan starts only when both the system feature and a callback exist. Otherwise
            // nothing is started.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                    && leScanCallback != null) {
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        } else {
            bluetoothAdapter.startDiscovery();
        }
    }
}
