// Stand-in for Google Play services Maps' Marker: a marker on the stand-in map, keeping its
// position and title.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }
}
