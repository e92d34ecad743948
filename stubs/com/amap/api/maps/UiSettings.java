/*
 * Stand-in for the AMap SDK (com.amap.api.maps.UiSettings): which controls the map shows. The
 * stand-in map draws no controls, so the settings change nothing. The real SDK's map renderer
 * loads native libraries, which don't load here.
 */
package com.amap.api.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
