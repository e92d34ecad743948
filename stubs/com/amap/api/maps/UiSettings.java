/*
 * Stand-in for the AMap SDK (com.amap.api.maps.UiSettings): which controls the map shows. The
 * stand-in map draws no controls; it keeps the settings. The real SDK's map renderer loads native
 * libraries, which don't load here.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean scaleControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        this.scaleControlsEnabled = enabled;
    }
}
