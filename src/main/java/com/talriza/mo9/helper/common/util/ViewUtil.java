package com.talriza.mo9.helper.common.util;

import android.content.Context;

public class ViewUtil {

    /** Screen width in pixels. */
    public static int GetScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int GetScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
