/*
 * Stand-in for the AMap SDK (navigation, com.amap.api.navi.AMapNaviViewListener): what an
 * AMapNaviView tells its listener. The real SDK's navigation view loads native libraries, which
 * don't load here.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    /**
     * The user pressed the view's exit button.
     */
    void onNaviCancel();
}
