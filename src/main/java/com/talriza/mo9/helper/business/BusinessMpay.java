/*
 * Requests the Mpay open status for one device. The IMEI goes into a one-key map, the
 * communication service call runs through a BaseTask that reports to the constructor's listener,
 * and a loading indicator is shown.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessMpay extends BaseBusiness {
    Context mContext;
    BaseTask.ResponseListener responseListener;
    
    public BusinessMpay(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    public void getMpayOpenStatus(String imei){
        Map<String, String> map = new HashMap<>();

        map.put("imei", imei);
        new BaseTask(mContext,activity,RetroFactory.getCommunicationService().getMpayOpenStatus(map))
                .handleResponse(responseListener);
        showLoading("加载中···");
    }


}
