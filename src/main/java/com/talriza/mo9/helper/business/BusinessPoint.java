/*
 * Wraps the points endpoints of the JSON service: ranking, rules, record, check-in, the checked-in
 * list, the share-for-points calls and the lucky-star calls. Each method creates a BaseTask with
 * the shared context, activity and listener and hands it one service call, so every reply reaches
 * the same listener. The ranking, rules, record, checked-in list and point status loaders show a
 * loading indicator. checkIn, pickPoint, pointShare, pointLucky and getLuckyRecord do not.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessPoint extends BaseBusiness {
    Context mContext;
    BaseTask.ResponseListener responseListener;

    public BusinessPoint(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 获取积分排名
     */
    public void getPointRank(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().getPointRank())
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 获取积分规则
     */
    public void getPointRule(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().getPointRule())
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 获取积分记录
     */
    public void getPointRecord(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().getPointRecord())
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 签到
     */
    public void checkIn(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().checkIn())
                .handleResponse(responseListener);
    }

    /** 获取已签到列表
     *
     */
    public void getCheckList(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().getCheckList())
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    //********************************转发有奖********************************************/
    public void getPointStatus(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().getPointStatus())
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * pointType is sent as given, and null or "" is sent too, since nothing checks it.
     */
    public void pickPoint(String pointType){
        // The only value in the body is pointType, wrapped by the inherited getRequestBody.
        Map<String, String> map = new HashMap<>();
        map.put("pointType", pointType);
        new BaseTask(mContext, activity, RetroFactory.getJsonService().pickPoint(getRequestBody(map)))
                .handleResponse(responseListener);
    }
    
    public void pointShare(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().pointShare())
                .handleResponse(responseListener);
    }


    //****************************幸运星***************************/
    public void pointLucky(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().pointLucky())
                .handleResponse(responseListener);
    }

    public void getLuckyRecord(){
        new BaseTask(mContext, activity, RetroFactory.getJsonService().getLuckyRecord())
                .handleResponse(responseListener);
    }


}
