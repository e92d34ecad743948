// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoUtils.
package com.zhy.autolayout.utils;

import android.view.View;

public final class AutoUtils {
    private AutoUtils() {
    }

    /**
     * The library scales a view inflated by hand from design pixels to the screen. The layouts here are written in
     * dp and already fit every screen, so the view is left as it is.
     */
    public static void autoSize(View view) {
    }
}
