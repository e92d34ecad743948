/*
 * Application subclass that holds the process-wide AppManager and a network-availability flag.
 * onCreate fetches the AppManager so that exitApp, which reads the field directly, finds it set.
 */
package com.talriza.mo9.helper.common;

import android.app.Application;

public class BaseApplication extends Application {

    private AppManager mAppManager;
    /**
     * Stays false until setNetworkAvailable stores a value; nothing here checks the network.
     */
    private Boolean networkAvailable = false; // 标识网络状态，是否可用

    @Override
    public void onCreate() {
        super.onCreate();
        getAppManager();
    }

    /**
     * Caches the result of AppManager.getAppManager() on first use.
     */
    public AppManager getAppManager() {
        if (mAppManager == null) {
            mAppManager = AppManager.getAppManager();
        }
        return mAppManager;
    }



    public void exitApp(Boolean isBackground) {
        mAppManager.appExit(this, isBackground);
    }

    public Boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(Boolean netState) {
        this.networkAvailable = netState;
    }

}
