/*
 * Stand-in for the AMap SDK (location, com.amap.api.location.AMapLocationClientOption): how an
 * AMapLocationClient locates. The real SDK's positioning service is a device service with native
 * parts, which don't load here.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;

    /**
     * True: startLocation answers once. False (the default): it answers, then again on every new
     * fix until stopLocation.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
