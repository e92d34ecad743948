/*
 * Handles JPush broadcasts: an opened notification relaunches the app at WelcomeActivity, and a
 * custom message is parsed into a JpushExtraBean and routed by its numeric datatype. Safe-zone and
 * balance pushes go only to the MainFragmentUpdateListener registered for the bean's imei. Bind,
 * unbind and manager pushes show a message and tell the UpdateHomeUIListener to add, delete or
 * update a watch. A message goes to ResetActivity when this app's task is on top and to a local
 * notification otherwise. Listeners are held on this receiver instance, so they reach only
 * broadcasts delivered to the instance they were added to.
 */
package com.talriza.mo9.helper.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.JpushExtraBean;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.util.GsonUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.functions.ResetActivity;
import com.talriza.mo9.helper.functions.WelcomeActivity;
import com.talriza.mo9.helper.util.ApplicationUtils;
import com.talriza.mo9.helper.util.FindWatchUtil;
import com.talriza.mo9.helper.util.RichTextUtil;
import com.talriza.mo9.helper.util.TextEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    public static final String JMSG_TYPE="JMSG_TYPE";
    /**
     * The HINT_ values are compared with the push extra's datatype once it is parsed to int; a
     * datatype outside 1 to 5 matches no case and is ignored.
     */
    public static final int HINT_OUT_SAFE = 1;
    public static final int HINT_OUT_BIND = 2;
    public static final int HINT_UPTO_MANAGER = 3;
    /**
     * 流量不足switch
     */
    public static final int HINT_BALANCE = 4;
    public static final int HINT_IN_BIND = 5;
    /**
     * Context of the latest broadcast, stored first in onReceive so the home-UI helpers can ask
     * which activity is current.
     */
    Context mContext ;
    /**
     * Listeners keyed by watch imei; adding one for an imei already present replaces the earlier
     * listener.
     */
    Map<String,MainFragmentUpdateListener> mMFListenerMap =new HashMap<>();
    /**
     * Optional home-screen listener; while it is null, updateHomeUI falls back to
     * TalrizaApp.needStart and updateHomeDeleteUI delivers nothing.
     */
    UpdateHomeUIListener mUpdateHomeUIListener;
    /** Id of the last local notification raised; each push gets its own. */
    private int mNotificationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext=context;
        Bundle bundle = intent.getExtras();
        Log.e("resulttt", "============进监听=@@@@@@=======收到的消息============" + intent.getAction());
        if (JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION.equals(intent.getAction())) {
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e("resultttttt", "[JPushReceiver] 用户点击打开了通知");
            Intent i = new Intent(context, WelcomeActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(i);
        }
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e("resulttt", isRunningForeground(context) + "[JPushReceiver] 接收到推送下来的自定义消息: "
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE)
                    + "\n" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // A null bean from GsonUtil ends handling here with no effect.
            JpushExtraBean jpushExtraBean = GsonUtil.parseJson(bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA), JpushExtraBean.class);
            if (jpushExtraBean == null) {
                return;
            }
            // Integer.parseInt throws NumberFormatException when datatype is null or not a decimal
            // integer, and this method does not catch it.
            switch (Integer.parseInt(jpushExtraBean.getDatatype())) {
                case HINT_OUT_SAFE:
                    // Delivered only when this app's task is on top and a listener exists for this
                    // imei; otherwise the push is dropped.
                    MainFragmentUpdateListener mainFragmentUpdateListener=mMFListenerMap.get(jpushExtraBean.getImei());
                    if (isRunningForeground(context)&&mainFragmentUpdateListener!=null){
                            mainFragmentUpdateListener.onUpdate(jpushExtraBean,HINT_OUT_SAFE);
                    }
                    break;
                // The home screen is told to delete the watch first, using its index from
                // FindWatchUtil, and only then is the message shown.
                case HINT_OUT_BIND:
                    //解绑定
                    updateHomeDeleteUI(FindWatchUtil.getWatchIndex(jpushExtraBean.getImei()));
                    showOutBindDia(context, jpushExtraBean, HINT_OUT_BIND);
                    break;
                // Handled exactly as HINT_OUT_SAFE, but passes HINT_BALANCE as dataType.
                case HINT_BALANCE:
                    MainFragmentUpdateListener mainFragmentUpdateListener2=mMFListenerMap.get(jpushExtraBean.getImei());
                    if (isRunningForeground(context)&&mainFragmentUpdateListener2!=null){
                        mainFragmentUpdateListener2.onUpdate(jpushExtraBean,HINT_BALANCE);
                    }
                    break;
                // Shows the bind message, then updateHomeUI asks the home screen to add a watch.
                case  HINT_IN_BIND:
                    showBindDia(context, jpushExtraBean, HINT_IN_BIND);
                    updateHomeUI(HINT_IN_BIND);
                    break;
                // Marks the stored watch as admin with "1" only if FindWatchUtil knows the imei;
                // the message and the home refresh follow either way.
                case HINT_UPTO_MANAGER:
                    //上升到管理员
                    if (FindWatchUtil.getWatchInfo(jpushExtraBean.getImei())!=null) {
                        FindWatchUtil.getWatchInfo(jpushExtraBean.getImei()).setIs_admin("1");
                    }
                    showUpToManagerDia(context, jpushExtraBean, HINT_UPTO_MANAGER);
                    updateHomeUI(HINT_UPTO_MANAGER);
                    break;
            }
        }else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // A notification that JPush itself displayed is only logged here, together with its
            // id.
            String TAG="resulttt";
            Log.e(TAG, "[JPushReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.e(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notificationId);

        }
    }
    /**
     * Registers the listener that receives HINT_OUT_SAFE and HINT_BALANCE pushes for the watch
     * with this imei.
     */
    public void addMainFragmentUpdateListener(String imei,MainFragmentUpdateListener mainFragmentUpdateListener){
        mMFListenerMap.put(imei,mainFragmentUpdateListener);
    }
    /**
     * dataType is the HINT_ constant of the push that matched, HINT_OUT_SAFE or HINT_BALANCE.
     */
    public interface MainFragmentUpdateListener{
        void onUpdate(JpushExtraBean jpushExtraBean,int dataType);
    }
    public void setmUpdateHomeUIListener(UpdateHomeUIListener mUpdateHomeUIListener) {
        this.mUpdateHomeUIListener = mUpdateHomeUIListener;
    }
    /**
     * onAddWatch follows HINT_IN_BIND, onUpdateWatch follows HINT_UPTO_MANAGER, and onDeleteWatch
     * follows HINT_OUT_BIND with the watch index from FindWatchUtil.
     */
    public interface UpdateHomeUIListener{
        void onAddWatch();
        void onUpdateWatch();
        void onDeleteWatch(int deletePosition);
    }
    /**
     * 当接收到需要刷新watch信息时候 刷新主页ui
     */
    private void updateHomeUI(int hintType){
        Log.e("resulttt", "================通知home刷新========================="+
                "com.talriza.mo9.helper.functions.HomeActivity".equals(ApplicationUtils.getCurrentActivityName(mContext)));
        // A refresh is delivered only when HomeActivity is the current activity and a listener is
        // set. HINT_IN_BIND adds a watch and any other type updates one. In every other case
        // TalrizaApp.needStart is raised instead.
        if (mUpdateHomeUIListener!=null&&"com.talriza.mo9.helper.functions.HomeActivity".equals(ApplicationUtils.getCurrentActivityName(mContext))){
            Log.e("resulttt", "================通知home刷新=========================");
            if (hintType==HINT_IN_BIND){
                mUpdateHomeUIListener.onAddWatch();
            }else {
                mUpdateHomeUIListener.onUpdateWatch();
            }
        }else {
            TalrizaApp.needStart=true;
        }
    }
    /**
     * Uses the same HomeActivity and listener check as updateHomeUI but has no needStart fallback,
     * so a delete seen away from HomeActivity is not passed on.
     */
    private void updateHomeDeleteUI(int deletePosition){
        Log.e("resulttt", "================通知home刷新========================="+
                "com.talriza.mo9.helper.functions.HomeActivity".equals(ApplicationUtils.getCurrentActivityName(mContext)));
        if (mUpdateHomeUIListener!=null&&"com.talriza.mo9.helper.functions.HomeActivity".equals(ApplicationUtils.getCurrentActivityName(mContext))){
            Log.e("resulttt", "================通知home刷新=========================");
                mUpdateHomeUIListener.onDeleteWatch(deletePosition);
        }
    }
    /**
     * Each show method builds its text from a string resource, then posts a local notification
     * when another app is on top, or opens ResetActivity when this app is.
     */
    private void showUpToManagerDia(Context context, JpushExtraBean jpushExtraBean, int jMsgType) {
        ConfirmDialog confirm=new ConfirmDialog();
        confirm.setOutCancel(false);
        // The format string is filled with name, telephone and relation, in that order.
        String hint= String.format(context.getResources().getString(R.string.jpush_up_ti_manager_hint),
                jpushExtraBean.getName(),jpushExtraBean.getTel(),jpushExtraBean.getRelate());
        if (!isRunningForeground(context)){
            addLocalNotification(context, "管理通知", hint);
        }else {
            jumpActivity(context, "管理通知", hint);
        }
    }

    private void showOutBindDia(Context context, JpushExtraBean jpushExtraBean, int jMsgType) {
        ConfirmDialog confirm=new ConfirmDialog();
        confirm.setOutCancel(false);
        // The relation fills both format arguments.
        String hint= String.format(context.getResources().getString(R.string.jpush_out_bind_hint),
                jpushExtraBean.getRelate(),jpushExtraBean.getRelate());
        // The notification and the ResetActivity screen use different titles for the same unbind
        // message.
        if (!isRunningForeground(context)){
            addLocalNotification(context, "温馨提示", hint);
        }else{
            jumpActivity(context, "被解除绑定通知", hint);
        }
    }

    private void showBindDia(Context context, JpushExtraBean jpushExtraBean, int jMsgType) {
        ConfirmDialog confirm = new ConfirmDialog();
        confirm.setOutCancel(false);
        String hint_part1=String.format(context.getResources().getString(R.string.jpush_in_bind_hint_fir),
                jpushExtraBean.getRelate());
        String hint_part2=String.format(context.getResources().getString(R.string.jpush_in_bind_hint_sec),
                jpushExtraBean.getRelate(),jpushExtraBean.getName());
        String hint_part3=String.format(context.getResources().getString(R.string.jpush_in_bind_hint_third),
                jpushExtraBean.getRelate());
        // Three size-16 segments in different colors; the notification gets their plain toString,
        // dropping the styling, while ResetActivity gets the styled CharSequence.
        TextEntity first = new TextEntity(hint_part1, 16, context.getResources().getColor(R.color.common_hint_text), false);
        TextEntity sec = new TextEntity(hint_part2, 16,context.getResources().getColor(R.color.base_orange),false);
        TextEntity third = new TextEntity(hint_part3, 16, context.getResources().getColor(R.color.common_sec_text_color), false);
        if (!isRunningForeground(context)){
            addLocalNotification(context, "绑定通知", RichTextUtil.getRichText(first,sec,third).toString());
        }else{
            jumpActivity(context, "绑定通知", RichTextUtil.getRichText(first, sec, third));
        }
    }

    /**
     * NEW_TASK is required because the context here belongs to a receiver, not an activity; the
     * title and msg extras carry the text to ResetActivity.
     */
    private void jumpActivity(Context context, String title, CharSequence hintMsg) {
        context.startActivity(new Intent(context, ResetActivity.class)
                .putExtra("title", title)
                .putExtra("msg",hintMsg)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void addLocalNotification(Context context, String title, String msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification needs a channel; creating one whose id already
        // exists only updates its name, so repeated calls leave one "jpush" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("jpush", "推送通知", NotificationManager.IMPORTANCE_HIGH));
        }
        // Opening the notification goes through WelcomeActivity, as an opened push notification does.
        Intent open = new Intent(context, WelcomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Pre-increment gives ids 1, 2, 3 and so on. A distinct request code stops
        // FLAG_UPDATE_CURRENT from folding these otherwise equal PendingIntents into one, and a
        // distinct id stops each notification from replacing the last.
        int id = ++mNotificationId;
        Notification notification = new NotificationCompat.Builder(context, "jpush")
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // The tag keeps these apart from MainService's ongoing notification.
        manager.notify("jpush", id, notification);
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isRunningForeground(Context context) {
        // True only when the top activity of the most recent task belongs to this app's package; a
        // null or empty task list gives false. It checks the app's package, not a particular
        // activity.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName cn = tasks.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (currentPackageName != null && currentPackageName.equals(context.getPackageName())) {
            return true;
        }

        return false;
    }
}
