/*
 * Stand-in for the AMap SDK (navigation internals): class com.amap.api.col.navigation.hv: the base
 * of the next-turn panels hy and hz (src/main/java/com/amap/api/col/navigation). The real SDK's
 * navigation view loads native libraries, which don't load here.
 */
package com.amap.api.col.navigation;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import com.amap.api.navi.model.InnerNaviInfo;

public abstract class hv extends FrameLayout {
    /**
     * The turn icon for each icon type 0..19 of InnerNaviInfo. The stand-in has no turn artwork:
     * every entry is 0.
     */
    protected int[] a = new int[20];

    public hv(Context context) {
        super(context);
    }

    /**
     * Expanded or collapsed layout.
     */
    public abstract void a(boolean expanded);

    public void b(boolean buttonVisible) {
    }

    /**
     * Releases the panel's bitmap and views; nothing may be called afterwards.
     */
    public abstract void b();

    /**
     * The speed level 1..3; panels without a button ignore it.
     */
    public void a(int level) {
    }

    public abstract void c(boolean visible);

    /**
     * The panel's button, or null when it has none.
     */
    public Button a() {
        return null;
    }

    public abstract void a(InnerNaviInfo info);
}
