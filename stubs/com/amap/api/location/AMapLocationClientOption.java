/*
 * Stand-in for the AMap SDK (location, com.amap.api.location.AMapLocationClientOption): how an
 * AMapLocationClient locates. The stand-in client always answers once, so the option changes
 * nothing. The real SDK's positioning service is a device service with native parts, which don't
 * load here.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }
}
