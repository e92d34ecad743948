/*
 * Stand-in for the AMap SDK (location, com.amap.api.location.AMapLocationListener): receives the
 * answers of an AMapLocationClient. The real SDK's positioning service is a device service with
 * native parts, which don't load here.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
