package io.mellevex.iotool.library.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import io.mellevex.iotool.library.ResourceIds;

/**
 * Activity to see list of available sensors.
 * Use this class with wifi protocols.
 */
public class WifiDeviceList extends AppCompatActivity {

    /**
     * Key for device address intent extra
     */
    public static String deviceAddressKey = "device_address";

    /**
     * Sensor category type
     */
    String sensorCategoryType;

    /**
     * There is no Bluetooth setup here. The network list view registers for Wi-Fi scan results and
     * starts a scan itself when it is constructed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.wifidevicelist);

        // Result code is RESULT_CANCELED if the user
        // hits back and doesn't make a device selection
        setResult(Activity.RESULT_CANCELED);

        // The toolbar is inserted before the list view is appended, so the list ends up below it
        // in the root layout.
        setupToolbar();

        // Get sensor category type name
        sensorCategoryType = getIntent().getStringExtra("SENSOR_CATEGORY_TYPE");

        // This will create new sub view and set listener on it
        WifiDeviceListView newDevicesListView = new WifiDeviceListView(this, this);

        // Add the list view to layout
        ((LinearLayout) findViewById(IdRes.root)).addView(newDevicesListView);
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
        // Placing the default case first does not change matching. Only home finishes, and every
        // item is reported as handled.
        switch (item.getItemId()) {
            default:
                break;
            case android.R.id.home:
                this.finish();
        }
        return true;
    }

    /**
     * Method for setting up the toolbar (of Actionbar)
     */
    private void setupToolbar() {
        LinearLayout root = (LinearLayout) findViewById(IdRes.root);
        LayoutInflater inflater = LayoutInflater.from(this);
        Toolbar bar = (Toolbar) inflater.inflate(LayoutRes.preferencestoolbar, root, false);
        root.addView(bar, 0); // insert at top
        setSupportActionBar(bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar()
                .setTitle(this.getResources().getString(ResourceIds.devicelist_choose) + " " + this.getResources().getString(ResourceIds.devicelist_fromlist));
    }
}
