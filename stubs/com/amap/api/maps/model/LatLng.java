/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.LatLng): a geographic point in degrees.
 * The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
