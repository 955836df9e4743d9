/*
 * Receives data for one table, copies the last value of each delivered batch into the map
 * activity's latitude, then asks the activity to reposition its marker.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;

import io.mellevex.iotool.library.base.DataListener;

class MapsFirstValueCollector extends DataListener {

    final MapsActivity mapsActivity;

    MapsFirstValueCollector(MapsActivity mapsActivity, Context context, String table) {
        super(context, table);
        this.mapsActivity = mapsActivity;
    }

    @Override
    public void onData(double[] values, long[] timeStamps) {
        mapsActivity.latitude = values[values.length - 1];
        mapsActivity.updateMarkerPosition();
    }
}
