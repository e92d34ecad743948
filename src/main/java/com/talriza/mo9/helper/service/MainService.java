/*
 * Long-running foreground service that hosts push setup. onCreate records the single instance,
 * initialises JPush, registers the app's push receiver through TalrizaApp and sets the alias to
 * the logged-in telephone. Each start command shows an ongoing notification and asks to be
 * restarted if killed. getInstance starts the service on demand from the application context, and
 * onDestroy clears the instance and unregisters the receiver. MessageReceiver is attached to
 * LocalBroadcastManager only by registerMessageReceiver and just logs what it gets. Binding
 * throws, so the service works only through startService.
 */
package com.talriza.mo9.helper.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.util.jpush.JPush;

public class MainService extends Service {
    /**
     * Local-broadcast action that MessageReceiver listens for; KEY_MESSAGE and KEY_EXTRAS name the
     * string extras it reads.
     */
    static final String MESSAGE_RECEIVED_ACTION = "com.talriza.mo9.helper.MESSAGE_RECEIVED_ACTION";
    static final String KEY_MESSAGE = "message";
    static final String KEY_EXTRAS = "extras";
    /**
     * True from onCreate until onDestroy.
     */
    private boolean mIsMainServiceActive = false;


    private MessageReceiver mMessageReceiver;
    private static MainService sInstance = null;
    String tag;

    public static MainService getInstance() {
        // sInstance is set in onCreate and cleared in onDestroy, so this call can still return null
        // right after triggering a start, because startService only queues it.
        if (sInstance == null) {
            Log.i("MainService", "getInstance(), Main service is null.");
            startMainService();
        }
        return sInstance;
    }


    /**
     * Uses the application context, so the static getInstance can start the service with no
     * component at hand.
     */
    private static void startMainService() {
        Log.i("MainService", "startMainService()");
        Intent startServiceIntent = new Intent(TalrizaApp.getApplication().getApplicationContext(), MainService.class);
        startServiceIntent.setPackage("com.talriza.mo9.helper");
        TalrizaApp.getApplication().getApplicationContext().startService(startServiceIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, re-posting the same foreground notification. START_STICKY asks the
        // system to recreate the service after it is killed, and the intent, which may then be
        // null, is not read.
        startAsForeground();
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("MainService", "onCreate()");
        // Set before initJpush, so getInstance already returns this service while push setup runs.
        sInstance = this;
        mIsMainServiceActive = true;
        initJpush();
    }

    /**
     * 极光推送初始化
     */
    private void initJpush() {
        JPushInterface.setDebugMode(true);
        // The SDK is initialised before setJpushAlias below, which sets the alias through the JPush
        // helper.
        JPushInterface.init(this);
        JPush.getInstance().initJP(this);
        TalrizaApp.getInstance().registerJpushReceiver();
        // The alias is the logged-in user's telephone; with no login info no alias is set, and a
        // non-null login info must carry a non-null appuser.
        if (TalrizaApp.getInstance().getLoginInfo() != null)
            setJpushAlias(TalrizaApp.getInstance().getLoginInfo().getAppuser().getTelephone());
    }

    /**
     * Registers a custom notification layout with JPush as builder 3, with app_logo as its icon.
     */
    private void setStyleCustom() {
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        builder.layoutIconDrawable = R.mipmap.app_logo;
        builder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(3, builder);

    }

    public void setJpushAlias(String alias) {
        if (JPush.getInstance() != null) {
            JPush.getInstance().setAlias(alias, this);
        }
    }

    /**
     * 注册消息接收器
     */
    public void registerMessageReceiver() {
        // Each call creates and registers a fresh receiver and keeps only the newest in
        // mMessageReceiver; through LocalBroadcastManager only broadcasts sent inside this app
        // reach it.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 消息接收器
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("resulttt", "============进监听=@@@@@@=======收到的消息============");

            try {
                // For message "hi" and extras "{}" the log text is "message : hi\nextras : {}\n";
                // empty or null extras leave out the second line, and any exception is swallowed.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    updateUIByMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 记录接收到的推送消息
     */
    private void updateUIByMsg(String showMsg) {
        Log.e("resulttt", "=============@@@@@@=======收到的消息============" + showMsg);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Throws on any bind attempt, so the service works only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 开启前台服务
     */
    private void startAsForeground() {
        // Tapping the notification sends another start to this service, running onStartCommand
        // again; request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
        Intent notificationIntent = new Intent(getApplicationContext(), MainService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mNotifyBuilder;
        // From Android 8 a notification is shown (and a service made foreground) only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("main_service", "喵星腕表", NotificationManager.IMPORTANCE_LOW));
        }
        mNotifyBuilder = new NotificationCompat.Builder(this, "main_service")
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setOngoing(true).setWhen(System.currentTimeMillis())
                .setContentTitle("喵星腕表")
                .setContentText("")
                .setContentIntent(pendingIntent);
        Notification notification = mNotifyBuilder.build();
        // Id 1 must be non-zero for startForeground; this notification has no tag, so
        // JPushReceiver's "jpush"-tagged ones never replace it.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsMainServiceActive = false;
        sInstance = null;
        // Pairs with the registerJpushReceiver call made in initJpush.
        TalrizaApp.getInstance().unregisterJpushReceiver();
    }
}
