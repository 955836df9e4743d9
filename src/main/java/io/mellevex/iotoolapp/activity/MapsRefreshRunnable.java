/*
 * Wraps the map activity's onLocationUpdated call so it can be run as a Runnable.
 */
package io.mellevex.iotoolapp.activity;

class MapsRefreshRunnable implements Runnable {

    final MapsActivity activity;

    MapsRefreshRunnable(MapsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLocationUpdated();
    }
}
