/*
 * Stand-in for the AMap SDK (navigation internals): class com.amap.api.col.navigation.ji: the SDK's
 * error reporter. Here it writes to the log. The real SDK's navigation view loads native libraries,
 * which don't load here.
 */
package com.amap.api.col.navigation;

import android.util.Log;

public final class ji {
    private ji() {
    }

    /**
     * Logs the error with the class and method it happened in.
     */
    public static void b(Throwable error, String className, String methodName) {
        Log.e("AMapNavi", className + "." + methodName, error);
    }
}
