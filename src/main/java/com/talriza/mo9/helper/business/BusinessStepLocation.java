/*
 * Sends step and location requests for a device through the Gson service: weekly step data, last
 * position, position, switching the safety fence on or off, and setting its four corners. Each
 * call builds a map from the IMEI or fence values, runs it through a BaseTask that reports to the
 * constructor's listener, and shows a loading indicator. Both constructors copy TalrizaApp.token.
 * Only the second sets the inherited activity, so with the first, BaseTask and showLoading get
 * whatever value BaseBusiness leaves in that field.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class BusinessStepLocation extends BaseBusiness {

    Context mContext;
    BaseTask.ResponseListener responseListener;

    /**
     * This copy of TalrizaApp.token is taken when the object is built, so a later reassignment of
     * TalrizaApp.token is not seen here.
     */
    String token;

    public BusinessStepLocation(Context mContext,  BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.token = TalrizaApp.token;
    }

    public BusinessStepLocation(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.token = TalrizaApp.token;
        this.activity = activity;
    }

    /**
     * 获取一周运动
     */
    public void getStepWeekData(String imei) {
        Map<String, String> map = new HashMap<>();
        map.put("imei",imei );
        new BaseTask(mContext, activity, RetroFactory.getGsonService().getStepWeekData(map))
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 获取最后位置信息
     */
    public void getLastPosition(String imei){
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        new BaseTask(mContext, activity, RetroFactory.getGsonService().getLastPosition(map))
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 获取位置信息
     */
    public void getOnlyPosition(String imei){
        Map<String,String> map = new HashMap<>();
        map.put("imei", imei);
        new BaseTask(mContext, activity, RetroFactory.getGsonService().getOnlyPosition(map))
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 设置围栏的开启与关闭
     */
    public void setFenceOpen(String imei, boolean isOpen) {
        Log.e("resulttt","测试发送数据"+(isOpen?1:0));
        Map<String, String> map = new HashMap<>();
        // The flag is sent as text: true gives "1", false gives "0".
        map.put("safe_fence_set", (isOpen?1:0)+"");
        new BaseTask(mContext, activity, RetroFactory.getGsonService().setFenceOpen(imei, getRequestBody(map)))
                .handleResponse(responseListener);
        showLoading("加载中···");
        
    }

    /**
     * 设置安全围栏
     */
    public void setFenceLimit(String imei, LatLng[] pointLists) {
        // Needs at least four points, but only the first is checked for null. A null among points
        // 1 to 3 throws, and so does an array shorter than four. When pointLists[0] is null,
        // nothing is sent and no indicator is shown.
        if (pointLists[0] != null) {
            Map<String, String> map = new HashMap<>();
            // Latitudes go under lata to latd and longitudes under lnta to lntd, with corner a at
            // index 0. A point at 31.23, 121.47 in slot 0 gives lata=31.23 and lnta=121.47.
            map.put("lata", Double.toString(pointLists[0].latitude));
            map.put("latb", Double.toString(pointLists[1].latitude));
            map.put("latc", Double.toString(pointLists[2].latitude));
            map.put("latd", Double.toString(pointLists[3].latitude));
            map.put("lnta", Double.toString(pointLists[0].longitude));
            map.put("lntb", Double.toString(pointLists[1].longitude));
            map.put("lntc", Double.toString(pointLists[2].longitude));
            map.put("lntd", Double.toString(pointLists[3].longitude));

            Logger.d("上传的列表" + map);
            new BaseTask(mContext, activity, RetroFactory.getGsonService().setFenceLimit(imei, getRequestBody(map)))
                    .handleResponse(responseListener);
            showLoading("加载中···");
        }
    }

}
