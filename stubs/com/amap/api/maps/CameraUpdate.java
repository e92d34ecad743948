/*
 * Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdate): a change of the map camera, made by
 * CameraUpdateFactory and applied by AMap.moveCamera / animateCamera. The real SDK's map renderer
 * loads native libraries, which don't load here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int CHANGE_LATLNG = 1;
    static final int ZOOM_TO = 2;
    static final int NEW_CAMERA_POSITION = 3;
    static final int NEW_LATLNG_BOUNDS = 4;

    final int kind;
    final LatLng target;
    final float zoom;
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(int kind, LatLng target, float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
