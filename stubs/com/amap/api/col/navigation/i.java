/*
 * Stand-in for the AMap SDK (map internals): class com.amap.api.col.navigation.i, the map view's delegate,
 * whose Runnables i$10 and i$12 (src/main/java/com/amap/api/col/navigation) call it. The stand-in
 * map draws no base map, so it has no points of interest to find. The real SDK's map renderer
 * loads native libraries, which don't load here.
 */
package com.amap.api.col.navigation;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Poi;

public class i {
    /** The listener told of a tapped point of interest, or null when none is set. */
    Object A;
    /** Receives message 20 with the tapped Poi. */
    Handler i_2 = new Handler(Looper.getMainLooper());
    private final View view;

    public i(View view) {
        this.view = view;
    }

    /**
     * Redraws the map view.
     */
    static void access$8300(i delegate) {
        delegate.view.postInvalidate();
    }

    /**
     * The base-map point of interest at the screen point: none here, since no base map is drawn.
     */
    static Poi access$5700(i delegate, int x, int y) {
        return null;
    }

    /**
     * The touch goes to the map view's own handling.
     */
    static void access$5900(i delegate, MotionEvent event) {
        delegate.view.onTouchEvent(event);
    }
}
