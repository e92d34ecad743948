/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Poi): a point of interest of the base map.
 * The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps.model;

public final class Poi {
    private final String name;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
