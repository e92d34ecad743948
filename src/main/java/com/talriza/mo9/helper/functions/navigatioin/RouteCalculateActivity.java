/*
 * Shows a navigation map toward a target whose coordinates arrive in the launching intent, and
 * lets a radio group switch between driving and walking routes. Choosing a mode stops navigation,
 * changes the group's background and asks LocationUtil for a location fix. That fix becomes the
 * route start, and a route is then calculated; a driving route waits until navigation
 * initialisation has succeeded. Every two minutes a handler-posted runnable fetches the target's
 * latest position by its imei and recalculates the route in the current mode if that position has
 * moved. Each successful route calculation starts navigation.
 */
package com.talriza.mo9.helper.functions.navigatioin;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.SafeFence;
import com.talriza.mo9.helper.business.BusinessStepLocation;
import com.talriza.mo9.helper.common.util.LocationUtil;
import com.talriza.mo9.helper.customwidget.AutoRadioGroup;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.orhanobut.logger.Logger;

/**
 * 简单导航类
 */
public class RouteCalculateActivity extends BaseActivity {
    //是否初始化成功
    boolean isInitSuccess = false;
    //为false且定位成功时，初始化成功后计算驾车路线
    boolean isNeed = true;
    //定位是否成功
    boolean locationSuccess = false;
    private LocationUtil locationUtil = LocationUtil.getInstance();
    /**
     * These values are used both as currNaviType and as the switch cases in navigationByFlag, so
     * they must stay distinct.
     */
    private final int NAVIGATION_TYPE_CAR = 0;
    private final int NAVIGATION_TYPE_STEP = 1;
    @BindView(R.id.rg_navigation_type)
    AutoRadioGroup rgNavigationType;

    int currNaviType = NAVIGATION_TYPE_CAR;
    String watchImei;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity,
     * which is the main thread.
     */
    Handler handler = new Handler();
    /**
     * Re-posts itself after each run, which gives a repeating two-minute cycle until
     * stopUpdateThread removes it in onDestroy.
     */
    Runnable updateMapRunnable = new Runnable() {
        @Override
        public void run() {
            reCalculate();
            startUpdateThread();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the lat or log extras are missing they default to 0, so the first target is then 0,0
        // until a periodic refresh replaces it.
        watchImei = getIntent().getStringExtra("imei");
        mEndLatlng.setLatitude(getIntent().getDoubleExtra("lat", 0));
        mEndLatlng.setLongitude(getIntent().getDoubleExtra("log", 0));
        setContentView(R.layout.activity_basic_navi);
        // Must come after setContentView so that rgNavigationType exists before
        // turnToCarNavigation sets its background.
        ButterKnife.bind(this);
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        viewOptions.setTilt(0);
        viewOptions.setTrafficBarEnabled(false);
        mAMapNaviView.setViewOptions(viewOptions);
        // Car mode starts here before the checked-change listener is attached, so the
        // check(rd_type_car) call below triggers no second route request.
        turnToCarNavigation();
        rgNavigationType.check(R.id.rd_type_car);
        rgNavigationType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Logger.d("onCheckedChanged");
                if (checkedId == R.id.rd_type_car) {
                    //驾车导航
                    turnToCarNavigation();

                } else {
                    //步行导航
                    turnToStepNavigation();
                }
            }
        });
        startUpdateThread();
    }

    private void startUpdateThread() {
        // 2 * 60 * 1000 = 120000 ms, so the first refresh runs two minutes after onCreate.
        handler.postDelayed(updateMapRunnable, 2 * 60 * 1000);
    }

    private void stopUpdateThread() {
        handler.removeCallbacks(updateMapRunnable);
    }

    @Override
    protected void onDestroy() {
        stopUpdateThread();
        super.onDestroy();
    }

    private void reCalculate() {
        new BusinessStepLocation(this, new BaseTask.ResponseListener<SafeFence>() {
            @Override
            public void onSuccess(SafeFence safeFence) {
                Log.e("resulttt", "================jjjjj==================");
                // The doubles are compared exactly, so any change in either coordinate counts as
                // movement, and an unchanged target triggers nothing. Double.parseDouble throws
                // NumberFormatException on a non-numeric string and NullPointerException on null.
                if ((mEndLatlng.getLongitude() != Double.parseDouble(safeFence.getLongitude())) ||
                        (mEndLatlng.getLatitude() != Double.parseDouble(safeFence.getLatitude()))) {
                    mEndLatlng.setLatitude(Double.parseDouble(safeFence.getLatitude()));
                    mEndLatlng.setLongitude(Double.parseDouble(safeFence.getLongitude()));
                    // Uses the mode that is current when the response arrives and requests a fresh
                    // location fix, which becomes the new route start.
                    navigationByFlag(currNaviType);
                }

            }

            @Override
            public void onFail(String message) {

            }
        }).getOnlyPosition(watchImei);
    }


    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        Log.e("resulttt", "=================onInitNaviSuccess=====================");
        isInitSuccess = true;
        // Only runs if a location fix for a driving route has arrived (isNeed cleared), also one
        // that came before initialisation.
        if (!isNeed && locationSuccess)//初始化成功并且定位成功
            calculateDriveRoute();
    }

    /**
     * 方法:
     * int strategy=strategyFactory.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute);
     * 参数:
     *
     * @congestion 躲避拥堵
     * @avoidhightspeed 不走高速
     * @cost 避免收费
     * @hightspeed 高速优先
     * @multipleroute 是否多路径
     */
    private void calculateDriveRoute() {

        int strategy = 0;
        // Following the Javadoc's parameter order, this asks for congestion avoidance only; if the
        // conversion throws, strategy stays 0.
        try {
            //最后一个参数为true时代表多路径，否则代表单路径
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(getStartList(), getEndList(), mWayPointList,
                strategy);
    }

    private void calculateWalkRoute() {
        mAMapNavi.calculateWalkRoute(mStartLatlng, mEndLatlng);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        // Runs after every successful calculation, including those from periodic refreshes and
        // mode switches, so navigation restarts on each new route.
        mAMapNavi.startNavi(1);
    }

    /**
     * navigation_type is captured when the listener is set, so a fix always calculates the route
     * for the mode requested at that moment.
     */
    private void navigationByFlag(final int navigation_type) {
        locationUtil.setUpdateMapListener(new LocationUtil.UpdateMapListener() {
            @Override
            public void update(AMapLocation loc) {
                Logger.d("定位当前位置" + loc.getAddress());
                // Each fix replaces the route start, so a later calculation begins from the newest
                // position.
                mStartLatlng = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
                locationSuccess = true;
                switch (navigation_type) {
                    case NAVIGATION_TYPE_CAR:
                        // A driving route needs navigation to be initialised. Before that, the fix
                        // is only recorded and onInitNaviSuccess calculates the route; the walking
                        // branch has no such check.
                        isNeed = false;
                        if (isInitSuccess) {
                            //初始化已成功，直接计算驾车路线
                            calculateDriveRoute();
                        }
                        break;
                    case NAVIGATION_TYPE_STEP:
                        // A walking route goes straight from mStartLatlng to mEndLatlng without
                        // checking isInitSuccess.
                        calculateWalkRoute();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void fail() {

            }
        });
        locationUtil.startLocation(this);
    }

    private void turnToStepNavigation() {
        currNaviType = NAVIGATION_TYPE_STEP;
        turnToNavigationByFlag(NAVIGATION_TYPE_STEP);
        navigationByFlag(NAVIGATION_TYPE_STEP);
    }

    private void turnToCarNavigation() {
        currNaviType = NAVIGATION_TYPE_CAR;
        turnToNavigationByFlag(NAVIGATION_TYPE_CAR);
        navigationByFlag(NAVIGATION_TYPE_CAR);
    }

    private void turnToNavigationByFlag(int typeFlag) {
        // Stopping first keeps the previous mode's guidance from continuing while the new route is
        // located and calculated.
        mAMapNavi.stopNavi();
        if (typeFlag == NAVIGATION_TYPE_CAR) {
            rgNavigationType.setBackgroundResource(R.drawable.locationwatch_bt_car);
        } else {
            rgNavigationType.setBackgroundResource(R.drawable.locationwatch_bt_step);

        }

    }


}
