/*
 * Stand-in for the AMap SDK (navigation internals): class com.amap.api.col.navigation.if_: the SDK's
 * resources and layout inflation. Here they are the running application's own. The real SDK's
 * navigation view loads native libraries, which don't load here.
 */
package com.amap.api.col.navigation;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class if_ {
    private if_() {
    }

    /**
     * The application's resources, or the system's before an application runs.
     */
    public static Resources a() {
        Application app = ActivityThread.currentApplication();
        return app != null ? app.getResources() : Resources.getSystem();
    }

    /**
     * Inflates the layout into parent (attached when parent isn't null).
     */
    public static View a(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }
}
