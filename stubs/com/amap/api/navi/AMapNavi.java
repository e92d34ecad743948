/*
 * Stand-in for the AMap SDK (navigation, com.amap.api.navi.AMapNavi): the navigation engine, one per
 * process. Routes are straight lines through the given points (no road data here); listeners are
 * told on the main looper. The real SDK's navigation engine loads native libraries, which don't
 * load here.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** onCalculateRouteFailure code: a start or end point is missing. */
    static final int ERROR_MISSING_POINT = 3;
    /** getNaviType while no guidance runs. */
    static final int NAVI_TYPE_NONE = -1;
    static final int ROUTE_DRIVE = 1;
    static final int ROUTE_WALK = 2;
    private static final double EARTH_RADIUS = 6371000.0;

    private static AMapNavi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    final List<AMapNaviView> views = new ArrayList<>();
    private int lastRouteId;
    /** The last calculated route: its points, length in metres and kind (ROUTE_*), or 0 kind for none. */
    List<NaviLatLng> route;
    double routeLength;
    int routeKind;
    int naviType = NAVI_TYPE_NONE;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /**
     * The engine needs no loading here, so the new listener is told on the main looper that it is
     * ready.
     */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    /**
     * Packs the five driving preferences into a strategy number, one bit each in argument order.
     * Avoiding highways and preferring them at once is refused.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway exclude each other");
        }
        int strategy = 0;
        boolean[] flags = {avoidCongestion, avoidHighway, avoidCost, prioritiseHighway, multipleRoute};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                strategy |= 1 << i;
            }
        }
        return strategy;
    }

    /**
     * A driving route from the first start point through the way points to the first end point.
     * The strategy changes nothing on a straight line. Answers on the main looper; returns false
     * when a start or end point is missing (the listeners then get onCalculateRouteFailure).
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) {
            points.add(from.get(0));
        }
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        if (to != null && !to.isEmpty()) {
            points.add(to.get(0));
        }
        boolean complete = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        return calculate(complete ? points : null, ROUTE_DRIVE);
    }

    /**
     * A walking route between the two points; see calculateDriveRoute.
     */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        return calculate(from != null && to != null ? points : null, ROUTE_WALK);
    }

    /**
     * Starts guidance along the last calculated route; false when there is none.
     */
    public boolean startNavi(int naviType) {
        if (route == null) {
            return false;
        }
        this.naviType = naviType;
        refreshViews();
        return true;
    }

    public void stopNavi() {
        naviType = NAVI_TYPE_NONE;
        refreshViews();
    }

    /**
     * The type given to the running startNavi, or -1 while no guidance runs.
     */
    public int getNaviType() {
        return naviType;
    }

    /**
     * Drops the listeners, the route and any answer not yet delivered. The next getInstance makes
     * a new engine.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        route = null;
        routeKind = 0;
        naviType = NAVI_TYPE_NONE;
        refreshViews();
        views.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private boolean calculate(final List<NaviLatLng> points, final int kind) {
        if (points == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                        listener.onCalculateRouteFailure(ERROR_MISSING_POINT);
                    }
                }
            });
            return false;
        }
        final int routeId = ++lastRouteId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                double length = 0;
                for (int i = 1; i < points.size(); i++) {
                    length += distance(points.get(i - 1), points.get(i));
                }
                route = points;
                routeLength = length;
                routeKind = kind;
                refreshViews();
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess(new int[]{routeId});
                }
            }
        });
        return true;
    }

    private void refreshViews() {
        for (AMapNaviView view : new ArrayList<>(views)) {
            view.refresh(this);
        }
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
