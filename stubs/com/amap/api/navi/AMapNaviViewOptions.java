/*
 * Stand-in for the AMap SDK (navigation, com.amap.api.navi.AMapNaviViewOptions): display options of
 * an AMapNaviView. The stand-in view draws no map, so the options change nothing. The real SDK's
 * navigation view loads native libraries, which don't load here.
 */
package com.amap.api.navi;

public class AMapNaviViewOptions {
    /**
     * Camera tilt in degrees, 0 looking straight down.
     */
    public void setTilt(int tilt) {
    }

    public void setTrafficBarEnabled(boolean enabled) {
    }
}
