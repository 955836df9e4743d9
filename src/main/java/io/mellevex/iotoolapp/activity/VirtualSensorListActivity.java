/*
 * Shows a master-detail list of generated virtual sensors and passes a selected sensor to the base
 * master activity's detail view.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.virtual.VirtualSensor;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.List;

public class VirtualSensorListActivity extends MasterActivity {

    private List sensors;

    @Override
    public void openDetail(View view, Parcelable item) {
        // The cast requires every opened item to be a VirtualSensor.
        onSensorSelected(view, (VirtualSensor) item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyText(R.string.no_virtual_sensors);
    }


    @Override
    protected ListPresenter createPresenter(MasterActivity activity) {
        sensors = new ArrayList();
        // Builds 100 sensors numbered from 1; the sensor at index i gets the limit i*10, so sensor
        // 1 uses x < 0 and sensor 100 uses x < 990.
        for (int i = 0; i < 100; i++)
            sensors.add(new VirtualSensor("Virtual sensor "+(i+1), "sensor.owner@mail.example", "sensor "+(i+1)+" description here", "SELECT * FROM data WHERE x < "+(i*10)));

        return new VirtualSensorListController(this, activity, sensors);
    }

    public void onSensorSelected(View view, VirtualSensor item) {
        super.openDetail(view, item);

    }
}
