package com.talriza.mo9.helper.functions.navigatioin;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the navigation screens: holds the navigation engine, the guidance view that the subclass
 * sets, and the start, end and way points of the route. The view follows the activity's lifecycle,
 * and leaving the guidance view finishes the screen.
 */
public class BaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    /** Set by the subclass once its layout is in place. */
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    /** Filled in by the subclass before a route is asked for. */
    protected NaviLatLng mEndLatlng = new NaviLatLng();
    /** Null until the phone's position is known. */
    protected NaviLatLng mStartLatlng;
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    /**
     * The current start point as a list; empty while it is unknown.
     */
    protected List<NaviLatLng> getStartList() {
        List<NaviLatLng> list = new ArrayList<>();
        if (mStartLatlng != null) {
            list.add(mStartLatlng);
        }
        return list;
    }

    /**
     * The current end point as a list.
     */
    protected List<NaviLatLng> getEndList() {
        List<NaviLatLng> list = new ArrayList<>();
        list.add(mEndLatlng);
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) {
            mAMapNaviView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onNaviCancel() {
        finish();
    }
}
