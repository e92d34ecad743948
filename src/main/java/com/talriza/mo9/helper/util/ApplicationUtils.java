package com.talriza.mo9.helper.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.talriza.mo9.helper.common.AppManager;

import java.util.List;

public class ApplicationUtils {

    /**
     * Class name of the activity on top of this app's task, e.g.
     * "com.talriza.mo9.helper.functions.HomeActivity": from the system's task list, or, where the
     * system gives none, from the app's own activity stack; "" when there is none.
     */
    public static String getCurrentActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            ComponentName top = tasks.get(0).topActivity;
            return top.getClassName();
        }
        Activity current = AppManager.getAppManager().currentActivity();
        return current == null ? "" : current.getClass().getName();
    }
}
