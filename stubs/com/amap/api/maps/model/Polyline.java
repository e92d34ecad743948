/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Polyline): a line on an AMap, holding its
 * options. The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    /**
     * Made by AMap.addPolyline.
     */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
