/*
 * Keeps a static stack of live activities: screens push themselves when created and drop out when
 * destroyed, so the last element is the top screen and exit can finish each one. The singleton has
 * no state of its own, since the stack is static and shared.
 */
package com.talriza.mo9.helper.common;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用内 Activity 栈：每个页面创建时入栈，销毁时出栈，退出时全部关闭。
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最后入栈的）Activity，栈空时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Loops over a copy so the stack can change without disturbing the loop, and skips
        // activities that are already finishing.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied at once, even though each activity's onDestroy later tries to
        // remove itself; removing an element that is not there does nothing.
        activityStack.clear();
    }

    /**
     * 退出应用：关闭所有页面（进程不结束）
     */
    public void appExit(Context context, Boolean isBackground) {
        finishAllActivity();
    }
}
