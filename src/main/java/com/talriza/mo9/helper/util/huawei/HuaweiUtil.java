package com.talriza.mo9.helper.util.huawei;

import android.content.Context;
import android.content.res.Resources;

public class HuaweiUtil {

    /**
     * Height in pixels of the system navigation bar (android's navigation_bar_height dimen), 0 when
     * the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
