package com.talriza.mo9.helper.util.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's access to the push service: start it, and name this device (alias) after the logged-in
 * user so that pushes for that user reach it.
 */
public class JPush {

    private static JPush instance;
    private int sequence = 0;

    private JPush() {
    }

    public static synchronized JPush getInstance() {
        if (instance == null) {
            instance = new JPush();
        }
        return instance;
    }

    public void initJP(Context context) {
        JPushInterface.init(context);
    }

    /**
     * Sets alias (e.g. the user's telephone); each call is a new request numbered by sequence.
     */
    public synchronized void setAlias(String alias, Context context) {
        sequence++;
        JPushInterface.setAlias(context, sequence, alias);
    }
}
