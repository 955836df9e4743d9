/*
 * Shows a Google map with one marker that follows the device position. onCreate inflates the
 * layout and asks the map fragment for the map asynchronously. onMapReady then stores the map,
 * places the marker at 0,0 and registers two collectors, one for the latitude channel and one for
 * the longitude channel. updateMarkerPosition moves the marker and camera to the latitude and
 * longitude fields, so it needs onMapReady to have run first. onPause unregisters the collectors
 * and onResume registers them again.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.mellevex.iotool.library.base.DataListener;
import io.mellevex.iotoolapp.R;

public class MapsActivity extends FragmentActivity implements
        OnMapReadyCallback {

    private GoogleMap map;
    /**
     * Both start at 0,0, the same point the marker is first placed on, and updateMarkerPosition
     * reads them.
     */
    double latitude = 0, longitude = 0;
    Marker marker;
    Handler handler = new Handler();
    Runnable markerUpdater = new MapsRefreshRunnable(MapsActivity.this);
    private DataListener latitudeListener;
    private DataListener longitudeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later on the main thread; until then map, marker and both listeners
        // are null.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * Places a marker for the last known position and starts listening
     * for the device's GPS latitude and longitude.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(0, 0)).title("Last known position")
                .draggable(false);


        marker = map.addMarker(markerOptions);
        CameraUpdate cu = CameraUpdateFactory.newLatLng(marker.getPosition());
        map.moveCamera(cu);

        // Each collector gets this activity and a channel id in the form name@source.
        latitudeListener = new MapsFirstValueCollector(MapsActivity.this,this,"GPSLatitude@DeviceLocation");
        longitudeListener = new MapsSecondValueCollector(MapsActivity.this, this,"GPSLongitude@DeviceLocation");

        latitudeListener.register();
        longitudeListener.register();


    }

    public void onLocationUpdated() {
    }
    public void updateMarkerPosition(){
        // Both this call and the camera move dereference marker and map, which only onMapReady
        // sets.
        marker.setPosition(new LatLng(latitude, longitude));
        CameraUpdate cu = CameraUpdateFactory.newLatLng(marker.getPosition());
        map.moveCamera(cu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listens again after a pause; before onMapReady the listeners don't exist yet.
        if (latitudeListener != null) {
            latitudeListener.register();
            longitudeListener.register();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The listeners only exist once the map is ready.
        if (latitudeListener != null) {
            latitudeListener.unregister();
        }
        if (longitudeListener != null) {
            longitudeListener.unregister();
        }
    }
}
