/*
 * Application subclass that sets up process-wide services and keeps the logged-in session in
 * static state. attachBaseContext installs MultiDex, and onCreate then initialises Hawk, Logger,
 * crash reporting, the "public_share" preferences and xUtils before it asks for the phone-state
 * permission. setLoginBean copies the login token into the static token and, when the service is
 * running, updates the push alias. The static helpers isAutoLogin and exitLogin use the
 * preferences assigned in onCreate, so they must not run before it. The push broadcast receiver is
 * registered and removed on demand, and mJPushReceiver records whether it is active.
 */
package com.talriza.mo9.helper.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.talriza.mo9.helper.bean.CheckUpdate;
import com.talriza.mo9.helper.bean.LoginInfo;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.service.JPushReceiver;
import com.talriza.mo9.helper.service.MainService;
import com.talriza.mo9.helper.util.PreferencesUtil;
import com.talriza.mo9.helper.util.huawei.HuaweiUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.xutils.x;

public class TalrizaApp extends BaseApplication {
    /**
     * Set in onCreate; getApplication and getInstance return null before that.
     */
    private static TalrizaApp application;
    /**
     * Request code for the READ_PHONE_STATE request in onCreate; the listener reacts only to this
     * value.
     */
    private final int singleCode = 101;
    private LoginInfo mLoginInfo;
    private static PreferencesUtil normalPreferencesUtil;
    /**
     * Mirrors the current login: setLoginBean sets it to the bean's token, or to "" when the bean
     * is null.
     */
    public static String token = "";
    public static int currFirContainerTab, currSecContainerTab, currThirContainerTab;
    public static CheckUpdate checkUpdate;
    public static boolean isExit = false;

    public static boolean needStart = false;
    public static boolean needCheckVersion = true;
    /**
     * Non-null after registerJpushReceiver registers the receiver and reset by
     * unregisterJpushReceiver; registerJpushReceiver checks it so it does not register twice.
     */
    public JPushReceiver mJPushReceiver;


    public static String getToken() {
        return token;
    }


    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public TalrizaApp() {
        // Both callbacks only log. They read the static application field, which onCreate assigns
        // before it starts the permission request that triggers them.
        mPermissionListener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                switch (requestCode) {
                    case singleCode: {
                        Log.d("resulttt", "101app回调成功");
                        if (AndPermission.hasPermission(application, grantPermissions)) {
                            Log.d("resulttt", "101app回调成功已有权限");
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                switch (requestCode) {
                    case singleCode: {
                        Log.d("resulttt", "101回调失败");
                        if (AndPermission.hasPermission(application, deniedPermissions)) {
                            Log.d("resulttt", "101回调失败但是已有权限");
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * A null bean logs out by clearing the token. Otherwise the push alias is set to the user's
     * telephone number, but only if MainService already has an instance; when it has none, that
     * step is skipped without notice.
     */
    public void setLoginBean(LoginInfo loginBean) {
        this.mLoginInfo = loginBean;
        if (loginBean == null) token = "";
        else {
            token = loginBean.getToken();
            Log.e("resulttt", "====================重新设置tag===================");
            if (MainService.getInstance() != null)
                MainService.getInstance().setJpushAlias(loginBean.getAppuser().getTelephone());
        }
        Logger.d("token%s", token);
        Logger.d("token=" + token);
    }


    //判断是否有监听通知的权限
    private boolean isNotificationListenerServiceEnabled() {
        // True only when this package appears among the packages the user has enabled as
        // notification listeners.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);
        if (packageNames.contains(getPackageName())) {
            return true;
        }
        return false;
    }


    PermissionListener mPermissionListener;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that later code can load classes from secondary dex
        // files.
        MultiDex.install(this);
        setMetaData();
    }

    public static long start;

    @Override
    public void onCreate() {
        super.onCreate();
        // Wall-clock time in milliseconds when startup began, kept in the public static start.
        start = System.currentTimeMillis();
        Log.e("resulttt", "虚拟键高度=" + HuaweiUtil.getNavigationBarHeight(this));
        // Runs a second time, after the call in attachBaseContext.
        this.setMetaData();
        Hawk.init(this).build();
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("resulttt")
                .build();
        // Sends Logger output to logcat with the tag "resulttt", the same tag the direct Log calls
        // use.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Log.e("resultttttt", "TalrizaApp--onCreate");

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Assigned before the permission request below so the listener callbacks can pass it to
        // AndPermission.
        application = this;
        normalPreferencesUtil = PreferencesUtil.getInstance(this, "public_share");

        initXutils();


        // Asks for READ_PHONE_STATE; the result arrives in mPermissionListener under request code
        // 101.
        AndPermission.with(this)
                .requestCode(singleCode)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .callback(mPermissionListener)
                .start();
    }


    public void registerJpushReceiver() {
        //注册JPush
        Log.e("resultttttt", "···registerJpushReceiver···" + (mJPushReceiver != null));
        // This check stops a second call from registering another receiver instance for the same
        // actions.
        if (mJPushReceiver != null) {
            Log.e("resultttttt", "···已经注册···");
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
            filter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
            filter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
            filter.addAction("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION");
            filter.addAction("cn.jpush.android.intent.REGISTRATION");
            filter.addAction("cn.jpush.android.intent.CONNECTION");
            // Only broadcasts that carry this category and one of the six actions above reach the
            // receiver.
            filter.addCategory("com.talriza.mo9.helper");
            mJPushReceiver = new JPushReceiver();
            registerReceiver(mJPushReceiver, filter);
        }
    }


    private boolean isRegistered() {
        // Looks up receivers declared for the message action. The loop returns true at its first
        // entry, so the result only tells whether the list is non-empty.
        List<ResolveInfo> result = getPackageManager().queryBroadcastReceivers(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED"), 0);
        Logger.d("查询所有的广播···");
        Logger.d(result);
        for (ResolveInfo rInfo :
                result) {
            Logger.d(rInfo.activityInfo.getClass());
            return true;
        }
        return false;
    }

    /**
     * Clearing the field lets registerJpushReceiver register again; does nothing if nothing is
     * registered.
     */
    public void unregisterJpushReceiver() {
        if (mJPushReceiver != null) {
            unregisterReceiver(mJPushReceiver);
            mJPushReceiver = null;
        }
    }

    private void setMetaData() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Stores the design height as a string: 1230 minus the navigation bar height, so a 144
            // px bar gives "1086".
            appInfo.metaData.putString("design_height", "" + (1230 - HuaweiUtil.getNavigationBarHeight(this)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initXutils() {
        x.Ext.init(this);
        // Each hostname check is handed to the platform default verifier of HttpsURLConnection.
        x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {

                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
    }


    public static TalrizaApp getInstance() {
        return getApplication();
    }

    public static TalrizaApp getApplication() {
        return application;
    }


    /**
     * Reads the AUTO_LOGIN flag with a default of false, and also returns false when the
     * preferences report no data. It needs onCreate to have set normalPreferencesUtil first.
     */
    public static boolean isAutoLogin() {
        Log.e("resulttt", normalPreferencesUtil.getAll() + "---------------" + normalPreferencesUtil.get("AUTO_LOGIN", false));

        return normalPreferencesUtil.getAll()==null?false:(boolean) normalPreferencesUtil.get("AUTO_LOGIN", false);
    }

    /**
     * 退出登录清楚所有数据
     */
    public static void exitLogin() {
        // Clears only when getAll returns data; it needs onCreate to have set
        // normalPreferencesUtil first.
        if (normalPreferencesUtil.getAll() != null) {
            normalPreferencesUtil.clearData();
        }
    }

    public static boolean isMIUIRom() {
        // Any non-empty value of the MIUI version property counts as a MIUI build.
        String val = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(val)) return false;
        return true;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output; readLine
            // gives null when the command prints nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // An I/O failure while starting the command or reading its output returns null.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

}
