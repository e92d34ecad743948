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
     * The turn icon for each icon type 0..19 of InnerNaviInfo. The stand-in has no turn artwork
     * and shows platform images.
     */
    protected int[] a = {
            android.R.drawable.ic_menu_directions, android.R.drawable.ic_menu_directions,
            android.R.drawable.ic_media_previous, android.R.drawable.ic_media_next,
            android.R.drawable.ic_media_previous, android.R.drawable.ic_media_next,
            android.R.drawable.ic_media_rew, android.R.drawable.ic_media_ff,
            android.R.drawable.ic_menu_revert, android.R.drawable.arrow_up_float,
            android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_rotate,
            android.R.drawable.ic_menu_rotate, android.R.drawable.ic_menu_info_details,
            android.R.drawable.ic_menu_info_details, android.R.drawable.star_on,
            android.R.drawable.ic_menu_info_details, android.R.drawable.ic_menu_info_details,
            android.R.drawable.ic_menu_info_details, android.R.drawable.arrow_up_float};
    /** Whether the panel's button is asked to show, as last given to b(boolean). */
    protected boolean buttonVisible;

    public hv(Context context) {
        super(context);
    }

    /**
     * Expanded or collapsed layout.
     */
    public abstract void a(boolean expanded);

    public void b(boolean buttonVisible) {
        this.buttonVisible = buttonVisible;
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
