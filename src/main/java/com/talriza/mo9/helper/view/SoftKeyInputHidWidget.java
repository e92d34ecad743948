package com.talriza.mo9.helper.view;

import android.app.Activity;
import android.content.res.Resources;

public class SoftKeyInputHidWidget {

    /**
     * Height in pixels of the status bar (android's status_bar_height dimen), 0 when absent.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
