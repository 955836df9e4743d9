/*
 * List presenter for virtual sensors. It builds one adapter over the sensor list and reuses it,
 * opens the detail pane with the clicked sensor, and handles only the Up button, leaving other
 * items to the base presenter. VirtualSensorDetailController stores the selected sensor here.
 */
package io.mellevex.iotoolapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.DefaultListPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.adapter.VirtualSensorAdapter;
import io.mellevex.iotoolapp.model.virtual.VirtualSensor;

import java.util.List;

class VirtualSensorListController extends DefaultListPresenter {

    final VirtualSensorListActivity activity;
    private List sensors;

    VirtualSensor selectedSensor = null;
    private io.mellevex.iotoolapp.adapter.VirtualSensorAdapter adapter;
    private MasterActivity host;

    public VirtualSensorListController(VirtualSensorListActivity a, MasterActivity h, List sensors) {
        super(h);
        activity = a;
        host = h;
        this.sensors = sensors;
    }

    @Override
    public int getMenuResource() {
        // Uses the same menu resource as the user list.
        return R.menu.menu_user_list;
    }

    @Override
    public int getTitleResource() {
        return R.string.title_activity_virtual_sensors;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        boolean b = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home/Up button
                android.support.v4.app.NavUtils.navigateUpFromSameTask(host);
                // Home falls through without a break; b is already true, so the || never calls the
                // base presenter for it.
                b = true;
            default:
                b = b || super.onMenuItemSelected(item);
        }
        return b;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Created once, so every createAdapter call returns the same adapter over sensors.
        if (adapter == null) {
            adapter = new VirtualSensorAdapter(host, sensors);
        }
        return adapter;
    }

    @Override
    public int getMenuItemId() {
        return R.id.action_search;
    }

    @Override
    public void onItemClick(AdapterView p, View v, int position, long id) {
        super.onItemClick(p, v, position, id);

        // The local shadows selectedSensor; the field is set in the detail controller's
        // onReceiveArguments instead.
        VirtualSensor selectedSensor = (VirtualSensor) sensors.get(position);
        host.openDetail(null, selectedSensor);
    }

    @Override
    public BasePresenter createFragmentPresenter() {
        return new VirtualSensorDetailController(this);
    }
}
