/*
 * Stand-in for the AMap SDK (navigation, com.amap.api.navi.AMapNaviListener): what AMapNavi tells
 * its listeners. The real SDK's navigation engine loads native libraries, which don't load here.
 */
package com.amap.api.navi;

public interface AMapNaviListener {
    /**
     * The navigation engine is ready to calculate routes.
     */
    void onInitNaviSuccess();

    /**
     * A route was calculated; ids holds its route id.
     */
    void onCalculateRouteSuccess(int[] ids);

    /**
     * No route could be calculated; see AMapNavi for the codes.
     */
    void onCalculateRouteFailure(int errorCode);
}
