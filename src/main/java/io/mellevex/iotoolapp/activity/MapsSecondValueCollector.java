/*
 * Receives data for one table, copies the last value of each delivered batch into the map
 * activity's longitude, then asks the activity to reposition its marker.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;

import io.mellevex.iotool.library.base.DataListener;

class MapsSecondValueCollector extends DataListener {

    final MapsActivity mapsActivity;

    MapsSecondValueCollector(MapsActivity mapsActivity, Context context, String table) {
        super(context, table);
        this.mapsActivity = mapsActivity;
    }

    @Override
    public void onData(double[] values, long[] timeStamps) {
        mapsActivity.longitude = values[values.length - 1];
        mapsActivity.updateMarkerPosition();
    }
}
