/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Polygon): a polygon on an AMap, holding its
 * options. The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps.model;

public final class Polygon {
    private final PolygonOptions options;

    /**
     * Made by AMap.addPolygon.
     */
    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    public PolygonOptions getOptions() {
        return options;
    }
}
