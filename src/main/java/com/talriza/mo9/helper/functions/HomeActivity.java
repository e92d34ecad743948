/*
 * Hosts the main screen: a bottom tab bar that drives a three-page pager of fragments, a left
 * drawer of menu entries, and the app upgrade flow. On create it binds views, wires the drawer,
 * builds the tabs and, when isBind is false and TalrizaApp.needCheckVersion is set, requests a
 * version check. A failed check or a postponed update falls through to a guide dialog shown at
 * most once per local day. The selected tab is kept in static fields on TalrizaApp, which also
 * decide when the map update thread runs on resume, pause and tab changes. Upgrading downloads the
 * APK with progress in a custom notification, then opens the system installer with a URI built
 * according to API level.
 */
package com.talriza.mo9.helper.functions;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.CheckUpdate;
import com.talriza.mo9.helper.bean.MPayStatus;
import com.talriza.mo9.helper.bean.TabEntity;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessMpay;
import com.talriza.mo9.helper.business.BusinessUpgrade;
import com.talriza.mo9.helper.common.AppManager;
import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.util.ApkCheckUtils;
import com.talriza.mo9.helper.common.util.FileUtil;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.communication.activity.OpenCardActivity;
import com.talriza.mo9.helper.customwidget.NoScrollViewPager;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.functions.fragment.HomeFragment;
import com.talriza.mo9.helper.functions.fragment.LocationWatchFragment;
import com.talriza.mo9.helper.functions.fragment.LostFragment;
import com.talriza.mo9.helper.functions.fragment.ShowLoveFragment;
import com.talriza.mo9.helper.functions.option.OpinionActivity;
import com.talriza.mo9.helper.util.RichTextUtil;
import com.talriza.mo9.helper.util.TextEntity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends BaseActivity {

    Context mContext;
    /**
     * Supplies both the tab labels and the pager titles. Its length drives the tab loop, so the
     * two icon arrays need at least as many entries, in the same order.
     */
    private static String[] titleArray = new String[]{"孝心表", "表孝心", "爱在回家路"};
    /**
     * Arrays.asList is backed by titleArray, so this read-only list gives other classes the same
     * labels in the same order.
     */
    public static final List<String> titleList = Collections.unmodifiableList(Arrays.asList(titleArray));
    @BindView(R.id.tl_watch_user)
    CommonTabLayout tlWatchUser;
    @BindView(R.id.vp_show)
    NoScrollViewPager vpShow;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Entry i is the icon for titleArray[i] and for the fragment at pager position i.
     */
    private int[] mIconUnselectIds = {R.drawable.home_bbar_tab_ic_watch_normal,
            R.drawable.home_bbar_tab_ic_heart_normal,
            R.drawable.home_bbar_tab_ic_lost_normal};
    private int[] mIconSelectIds = {R.drawable.home_bbar_tab_ic_watch_selected,
            R.drawable.home_bbar_tab_ic_heart_selected,
            R.drawable.home_bbar_tab_ic_lost_selected};

    /**
     * Static, so every instance shares it. When true, onResume queries the card status for
     * bindImei and onCreate skips the version check.
     */
    public static boolean isBind = false;
    public static String bindImei;

    public HomeFragment homeFragment;
    LocationWatchFragment locationWatchFragment;
    LostFragment lostFragment;
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.tv_home_side_item_order)
    public TextView mTvPoint;
    @BindView(R.id.activity_home)
    AutoRelativeLayout mActivityHome;
    /**
     * Hawk key holding the epoch milliseconds of the last time the guide dialog was shown.
     */
    String CHECK_KEY = "check_time";

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initContainerTab uses vpShow and
        // tlWatchUser, and initSideBar must run first because LostFragment.getInstance receives
        // mDrawerLayout.
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        initSideBar();
        initContainerTab();
        // The flag is cleared once the request is made, so recreating this activity does not check
        // again. When isBind is true, no check is made and the flag stays set.
        if (!isBind && TalrizaApp.needCheckVersion) {
            checkVersion(true);
            TalrizaApp.needCheckVersion = false;
        }
        //设置状态栏
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.app_common_bg));
    }

    /**
     * Marking the opened drawer clickable makes it consume touches on its empty areas, so they do
     * not reach the page underneath.
     */
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            drawerView.setClickable(true);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };


    /**
     * 检查今天是否已弹出过，并弹出对话框
     */
    private void checkDialog() {
        //检查今天的指南是否弹出过，如果是第一次进app或者每天第一进启动的弹出
        long nowTime = System.currentTimeMillis();
        long check_time = Hawk.get(CHECK_KEY, 0L);
        // The 0L default means nothing is stored yet, as on a first launch. Otherwise the stored
        // and current times are compared as local yyyyMMdd strings: 20:00 on one day and 09:00 the
        // next give different strings, so the dialog shows. Two times on the same day give equal
        // strings, so it does not. The stored time is refreshed only when the dialog is shown.
        if (check_time == 0) {
            showCheckDialog();
            Hawk.put(CHECK_KEY, nowTime);
        } else {
            String now_ymd = getYMD(nowTime);
            String check_ymd = getYMD(check_time);
            if (!now_ymd.equals(check_ymd)) {
                showCheckDialog();
                Hawk.put(CHECK_KEY, nowTime);
            }
        }
    }

    /**
     * Formats in the device's default time zone, so a new day starts at local midnight.
     */
    private String getYMD(Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    private void showCheckDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.checkdialog);
        View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_check_dialog, null);
        dialog.setContentView(view);
        //调节dialog相关参数，主要是为了填充屏幕
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取显示屏尺寸
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // rect.top is where the visible window frame starts, below the status bar. For example, a
        // 1920-pixel-high screen with a 72-pixel status bar gives a dialog height of 1848.
        params.height = dm.heightPixels - rect.top;//高度设置为屏幕高度减去状态栏
        params.width = dm.widthPixels;//宽度设置为全屏
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Point2Activity.class));
                dialog.dismiss();
            }
        });

        // The dialog may be built after the activity has started closing, and showing a dialog on
        // a finishing activity can fail.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 跟踪界面
     */
    public void updateMapByWatch(UserBindWatch bindWatch) {
        // Each call creates a new fragment and replaces whatever is in fly_map_container. This
        // goes through the framework FragmentManager, not the support manager the pager uses. The
        // field then points at the new fragment, so stopUpdateMap and startUpdateMap act on it.
        locationWatchFragment = LocationWatchFragment.getInstance(bindWatch);
        FragmentManager fgManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fgManager.beginTransaction();
        fragmentTransaction.replace(R.id.fly_map_container, locationWatchFragment);
        fragmentTransaction.commit();
    }

    /**
     * 停止跟踪界面线程
     */
    public void stopUpdateMap() {
        // The field stays null until updateMapByWatch has run once.
        if (locationWatchFragment != null)
            locationWatchFragment.stopUpdateThread();
    }

    public void startUpdateMap(boolean isResume) {
        // The thread starts only when the outer tab is 0 and TalrizaApp.currThirContainerTab is 3.
        if (locationWatchFragment != null
                && TalrizaApp.currFirContainerTab == 0
                && TalrizaApp.currThirContainerTab == 3) {
            locationWatchFragment.startUpdateThread();
        }
    }

    private void initSideBar() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(mSimpleDrawerListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addDrawerListener in initSideBar, so the drawer no longer holds this
        // activity's listener.
        mDrawerLayout.removeDrawerListener(mSimpleDrawerListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopUpdateMap in onPause, so the map thread runs only while the screen is in
        // the foreground.
        startUpdateMap(true);
        if (isBind) {
            Log.e("aaaaaa", "========ac======isBind=================");
            getIccidStatus();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopUpdateMap();
    }

    /**
     * 获取开卡状状态
     */
    public void getIccidStatus() {
        new BusinessMpay(mContext, this, new BaseTask.ResponseListener<MPayStatus>() {
        @Override
            public void onSuccess(MPayStatus mpay) {
                Log.e("aaaaaa", "========ac======isBind=================" + mpay.getStatus());
                // A status of -1 starts the card-opening prompt. Statuses 0, 2 and 3 show a toast
                // saying the card is already opened and to check its progress under the SIM card
                // entry. Any other status does nothing.
                switch (mpay.getStatus()) {
                    case -1:
                        showOpenCardOfVer1();
                        break;
                    case 0:
                    case 2:
                    case 3:
                        ToastUtil.show(mContext, "已开卡，请至【SIM卡】查询开卡进度");
                        break;
                }
            }

            // A failed status request does nothing.
            @Override
            public void onFail(String message) {

            }
        }

        ).getMpayOpenStatus(bindImei);
    }

    /**
     * 显示开卡的对话框
     */
    private void showOpenCardOfVer1() {
        // Confirming here leads to the disclaimer, and confirming that leads to skipToOpenCard.
        // Opening a card therefore takes two confirmations, and cancelling either dialog ends the
        // chain.
        TextEntity first = new TextEntity(getResources().getString(R.string.open_card_black_font_version1), 14, getResources().getColor(R.color.common_main_text_color), false);
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setAutoDismiss(true);
        confirmDialog.showDia(this, "开卡提示",
                R.layout.dialog_center_content, "暂不激活", "开卡激活",
                RichTextUtil.getRichText(first), new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        showEsimStatement();
                    }
                });
    }

    /**
     * esim卡免责声明
     */
    private void showEsimStatement() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.showDia(mContext, "免责声明", R.layout.dialog_esim_statement, "取消", "确定", getString(R.string.esim_statement), new ConfirmDialog.MOnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                skipToOpenCard();
            }
        });
    }

    /**
     * 去开卡
     */
    private void skipToOpenCard() {
        Intent intent = new Intent(mContext, OpenCardActivity.class);
        // The iccid is forwarded from the intent that started this activity and is null if that
        // intent lacked it. The imei comes from the static bindImei.
        intent.putExtra("homeflg", 0);
        intent.putExtra("iccid", getIntent().getStringExtra("iccid"));
        intent.putExtra("imei", bindImei);
        startActivity(intent);
    }

    /**
     * 给iccid分开每4位加一个-
     *
     * @param iccid
     * @return
     */
    private String formatIccid(String iccid) {
        // Inserts "-" before every fourth character after the first. For "12345678901", a dash is
        // added at i=4 and at i=8, giving "1234-5678-901". An empty string returns "", and a null
        // iccid throws NullPointerException at toCharArray.
        char[] ch = iccid.toCharArray();
        String str = "";
        for (int i = 0; i < ch.length; i++) {
            if (i % 4 == 0 && i > 0) {
                str += "-";
            }
            str += ch[i];
        }
        return str;
    }

    /**
     * 用Fragment 做三个标签切换底部标签
     */
    private void initContainerTab() {
        for (int i = 0; i < titleArray.length; i++) {
            mTabEntities.add(new TabEntity(titleArray[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        homeFragment = HomeFragment.getInstance();
        // Removing the list from itself empties it, so the pager ends up with exactly these three
        // fragments.
        mFragments.removeAll(mFragments);
        // Pager order is home, then the ShowLove fragment, then lost. onKeyDown relies on the lost
        // fragment being at position 2.
        mFragments.add(homeFragment);
        lostFragment = LostFragment.getInstance(mDrawerLayout);
        mFragments.add(ShowLoveFragment.getInstance());
        mFragments.add(lostFragment);
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpShow.setAdapter(mAdapter);
        // A limit of 3 keeps every page alive while another is shown, so switching tabs does not
        // recreate them.
        vpShow.setOffscreenPageLimit(3);
        // Both the pager and the tab bar open on the tab last stored in TalrizaApp, keeping them
        // in step.
        vpShow.setCurrentItem(TalrizaApp.currFirContainerTab);
        tlWatchUser.setTabData(mTabEntities);
        tlWatchUser.setCurrentTab(TalrizaApp.currFirContainerTab);

        tlWatchUser.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) {
                TalrizaApp.currFirContainerTab = position;
                vpShow.setCurrentItem(position);
                // Returning to tab 0 restarts the map thread only when inner tab 3 is active. Any
                // other tab stops it, so the thread runs only while the map is on screen.
                if (position == 0 && TalrizaApp.currThirContainerTab == 3) {
                    startUpdateMap(false);
                }
                if (position != 0) {
                    stopUpdateMap();
                }
            }

            public void onTabReselect(int position) {
            }
        });
    }

    @OnClick({R.id.tv_home_side_item_order, R.id.tv_home_side_item_myinfo, R.id.tv_home_side_item_update, R.id.tv_home_side_item_advise, R.id.tv_home_side_item_about, R.id.tv_checkin})
    public void onViewClicked(View view) {
        // Whichever entry was tapped, the drawer closes afterwards, including when an update check
        // is started.
        switch (view.getId()) {
            case R.id.tv_checkin:
                startActivity(new Intent(this, CheckInActivity.class));
                break;
            case R.id.tv_home_side_item_order:
                startActivity(new Intent(mContext, Point2Activity.class));
                break;
            case R.id.tv_home_side_item_myinfo:
                //个人信息
                startActivity(new Intent(this, MyInformationActivity.class));
                break;
            case R.id.tv_home_side_item_update:
                checkVersion(false);
                break;
            case R.id.tv_home_side_item_advise:
                startActivity(new Intent(mContext, OpinionActivity.class));
                break;
            case R.id.tv_home_side_item_about://关于我们
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
        }
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * 检查最新版本，并展示更新内容
     *
     */
    private void checkVersion(final boolean isBack) {
        new BusinessUpgrade(this, this, new BaseTask.ResponseListener<CheckUpdate>() {
            @Override
            public void onSuccess(CheckUpdate checkUpdate) {
                // The result is stored app-wide before the dialog shows. On failure the daily
                // guide dialog is offered instead, so the guide appears either after a failed
                // check or after the user postpones the update.
                TalrizaApp.checkUpdate = checkUpdate;
                showVersionDia(checkUpdate);
            }

            @Override
            public void onFail(String message) {
                checkDialog();
            }
        }).checkUpdate(isBack);
    }

    /**
     * 显示版本更新的对话框
     *
     * @param checkUpdate
     */
    private void showVersionDia(final CheckUpdate checkUpdate) {


        // The note is split at the first "。" only. "A。B。C" gives ["A", "B。C"]: A goes in
        // parentheses in the title and the rest becomes the body. A note with no "。" yields an
        // empty body.
        String[] beizhu = checkUpdate.getBeizhu().split("。", 2);
        TextEntity first = new TextEntity("版本更新", 18, getResources().getColor(R.color.another_main_color), false);
        TextEntity sec = new TextEntity("(" + beizhu[0] + ")", 14, getResources().getColor(R.color.another_main_color), false);
        new ConfirmDialog().showHintDia(mContext, RichTextUtil.getRichText(first, sec), R.layout.dialog_content_version, "稍后再说", "立即更新",
                beizhu.length > 1 ? beizhu[1] : "", new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancel() {
                        checkDialog();
                    }

                    @Override
                    public void onConfirm() {
                        installPackage(checkUpdate);
                    }
                });
    }

    private NotificationManager manager;
    /**
     * Holds the current download percent, or -1 when no download is running. Being static, it is
     * shared by every instance in the process.
     */
    static int progressFlag = -1;
    String apkPath;

    /**
     * 安装包，如果有就安装包，没有就下载安装包
     */
    private void installPackage(final CheckUpdate checkUpdate) {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        apkPath = Constants.File.APK_SAVE_PATH + checkUpdate.getVersionname() + ".apk";
        // While a download is between 1% and 99%, only a toast is shown, so a second download is
        // not started.
        if (progressFlag > 0 && progressFlag < 100) {
            ToastUtil.show(this, "下载中,请稍后···");
        } else if (new File(apkPath).exists() && ApkCheckUtils.isLegalApk(apkPath)) {
            install();
        } else {
            //删除文件夹下面全部文件
            FileUtil.getInstance(HomeActivity.this).deleteApkFolder();
            new BusinessUpgrade(this, this, new BaseTask.ResponseListener<String>() {
                @Override
                public void onSuccess(String o) {
                    install();
                }

                @Override
                public void onFail(final String message) {
                    // The failure callback is posted to the UI thread. It shows the message and
                    // then opens the package's download location with ACTION_VIEW, so the user can
                    // fetch it in a browser.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            ToastUtil.show(mContext, message);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("http://update.example:8081/" + checkUpdate.getFileposition().replace("~", ""));
                            intent.setData(content_url);
                            HomeActivity.this.startActivity(intent);
                        }
                    });
                }
            }).
                    down(checkUpdate.getFileposition().replace("~", ""), checkUpdate.getVersionname() + ".apk", new FileUtil.UpdateUIListener() {
                @Override
                public void updateUI(int percent) {
                    // Every update posts under the same tag "Download" and id 0, so it replaces
                    // the previous notification instead of stacking. At 100% the flag returns to
                    // -1, a completed message is shown, and after three seconds on the calling
                    // thread the notification is cancelled.
                    manager.notify("Download", 0, customNotification(percent, "下载中"));
                    progressFlag = percent;
                    if (percent == 100) {
                        progressFlag = -1;
                        manager.notify("Download", 0, customNotification(percent, "下载完成了"));
                        SystemClock.sleep(3000);
                        manager.cancel("Download", 0);
                    }
                }
            });
        }
    }

    private Notification customNotification(int progress, String text) {
        // The builder is created once and reused. On Android 8 and later, the "download" channel
        // it names is registered first, with low importance.
        if (builder == null) {
            // From Android 8 a notification is shown only on a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new NotificationCompat.Builder(this, "download");
        }
        // A new RemoteViews is built for every update, so each notification carries the current
        // bar and text.
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        view.setProgressBar(R.id.bar, 100, progress, false);
        view.setTextViewText(R.id.tv_des, text);
        // Above API 23 the text is always blue. Otherwise it is white or black depending on
        // isDarkNotificationTheme, so it stays readable against the system notification
        // background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // 6.0以上版本
            view.setTextColor(R.id.tv_des, getResources().getColor(R.color.common_blue));
            view.setTextColor(R.id.tv_progress, getResources().getColor(R.color.common_blue));
        } else {
            // 6.0及以下版本
            view.setTextColor(R.id.tv_des, getResources().getColor(isDarkNotificationTheme() ? R.color.white : R.color.black));
            view.setTextColor(R.id.tv_progress, getResources().getColor(isDarkNotificationTheme() ? R.color.white : R.color.black));
        }
        // A progress of 42 is rendered as "42%".
        view.setTextViewText(R.id.tv_progress, String.format(Locale.getDefault(), "%d%%", progress));
        builder.setCustomContentView(view).setSmallIcon(R.mipmap.app_logo).setAutoCancel(true);
        return builder.build();
    }

    /**
     * Created lazily in customNotification and shared by every progress update.
     */
    private NotificationCompat.Builder builder;

    /**
     * Reads apkPath, which installPackage sets, so it must run after installPackage has built the
     * path.
     */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Logger.d("安装包位置·······" + getUri());
        intent.setDataAndType(getUri(), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //授予读取URI的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(intent);
    }

    /**
     * 安卓7.0以下和7.0分别处理
     *
     * @return Uri
     */
    private Uri getUri() {
        Uri uri;
        String authority = "com.talriza.mo9.helper.fileprovider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, authority, new File(apkPath));
        } else {
            Log.e("resulttt", Uri.fromFile(new File(apkPath)) + "----低版本安装位置---" + Uri.parse(apkPath));
            uri = Uri.fromFile(new File(apkPath));
        }
        return uri;
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the third tab the web view steps back through its history first. Otherwise a
            // first press shows a toast and records the time, and a second press within 2000 ms
            // exits the app. mExitTime starts at 0, so the first press always shows the toast. The
            // key is always consumed, so the default back action never runs.
            if (TalrizaApp.currFirContainerTab == 2 && lostFragment.mWebView != null && lostFragment.mWebView.canGoBack()) {
                lostFragment.mWebView.goBack();// 返回前一个页面
            } else if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtil.show(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().appExit(this, false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Determines whether the current notification theme is dark or not.
     *
     * @return {@code true} for dark notification theme, {@code false} for the light theme.
     */
    public boolean isDarkNotificationTheme() {
        // The theme counts as dark when the default notification text colour is far from black,
        // meaning that text is light.
        return !isSimilarColor(Color.BLACK, getNotificationColor(getApplicationContext()));
    }

    Notification notification;

    private boolean isSimilarColor(int baseColor, int color) {
        // Alpha is forced to full so that only RGB counts. Similarity is the Euclidean distance
        // measured against 180. Black against white gives about 441.7, so they are not similar.
        // Black against 0x666666 gives about 176.7, so they are similar.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        if (value < 180.0) {
            return true;
        }
        return false;
    }

    /**
     * Builds an empty notification and inflates its default content layout to read the system's
     * text colour. The title view's colour is used when present; otherwise the layout is scanned.
     */
    public int getNotificationColor(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        notification = builder.build();
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findColor(viewGroup);
    }

    /**
     * Walks the view tree breadth first, taking each group from the head of the queue and
     * appending its child groups. The colour of the last non-white TextView visited wins. With
     * none found it returns 0, which isSimilarColor treats as black, so the theme counts as not
     * dark.
     */
    private static int findColor(ViewGroup viewGroup) {
        int color = 0;
        LinkedList<ViewGroup> viewGroups = new LinkedList<>();
        viewGroups.add(viewGroup);
        while (viewGroups.size() > 0) {
            ViewGroup group = viewGroups.getFirst();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewGroup) {
                    viewGroups.add((ViewGroup) group.getChildAt(i));
                } else {
                    if (group.getChildAt(i) instanceof TextView) {
                        if (((TextView) group.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                            color = ((TextView) group.getChildAt(i)).getCurrentTextColor();
                        }
                    }
                }
            }
            // remove(Object) drops the first match, which is the head just processed.
            viewGroups.remove(group);
        }
        return color;
    }

    /**
     * Serves pages straight from mFragments, so the list must be filled before setAdapter. Titles
     * come from titleArray by the same position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
