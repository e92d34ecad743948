/*
 * Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdateFactory): builds CameraUpdate values.
 * The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Centres on the point and keeps the zoom.
     */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(CameraUpdate.CHANGE_LATLNG, latLng, 0, null, null, 0);
    }

    /**
     * Keeps the centre.
     */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(CameraUpdate.ZOOM_TO, null, zoom, null, null, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(CameraUpdate.NEW_CAMERA_POSITION, null, 0, position, null, 0);
    }

    /**
     * Centres on the bounds at the highest zoom that shows all of them inside the map, less the
     * padding in pixels on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(CameraUpdate.NEW_LATLNG_BOUNDS, null, 0, null, bounds, padding);
    }
}
