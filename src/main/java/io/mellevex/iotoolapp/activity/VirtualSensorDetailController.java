/*
 * Detail pane for one virtual sensor. onReceiveArguments stores the sensor on
 * VirtualSensorListController, and createView inflates the layout and keeps its five text views.
 * onActivityCreated then fills those views, so it relies on both earlier calls having run. The
 * pane has no menu and handles no menu item.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.presenter.NullPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;
import io.mellevex.iotoolapp.model.virtual.VirtualSensor;

import java.text.SimpleDateFormat;
import java.util.Date;

class VirtualSensorDetailController extends NullPresenter {
    final VirtualSensorListController controller;

    private TextView nameView;
    private TextView descView;
    private TextView ownerView;
    private TextView lastModifiedView;
    private TextView queryView;

    VirtualSensorDetailController(VirtualSensorListController c) {
        controller = c;
    }

    @Override
    public void onReceiveArguments(Bundle state, Parcelable args) {
        // Any other argument, null included, throws before the selection changes.
        if (!(args instanceof VirtualSensor)) {
            throw new ClassCastException(
                    "DetailFragment must receive an argument of type " + Session.class
                            .getSimpleName());
        }
        controller.selectedSensor = (VirtualSensor) args;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_sensor_detail, container, false);

        nameView = (TextView) view.findViewById(R.id.tv_name);
        descView = (TextView) view.findViewById(R.id.tv_desc);
        ownerView = (TextView) view.findViewById(R.id.tv_owner);
        lastModifiedView = (TextView) view.findViewById(R.id.tv_last_modified);
        queryView = (TextView) view.findViewById(R.id.tv_query);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The five views are filled, in view order, from the sensor's name, type, unit, timestamp
        // and location.
        nameView.setText(controller.selectedSensor.getName());
        descView.setText(controller.selectedSensor.getType());
        ownerView.setText(controller.selectedSensor.getUnit());

        // The pattern prints day/month/year, the literal word at, then hours on a 12-hour clock
        // and minutes, in the default locale and time zone; Date reads getTimestamp as
        // milliseconds since the epoch.
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy 'at' hh:mm");
        lastModifiedView.setText(s.format(new Date(controller.selectedSensor.getTimestamp())));

        queryView.setText(controller.selectedSensor.getLocation());
    }

    @Override
    public int getMenuResource() {
        // Zero is never a valid resource id, so no menu is named.
        return 0;
    }

    @Override
    public int getTitleResource() {
        return R.string.title_activity_virtual_sensor_details;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
