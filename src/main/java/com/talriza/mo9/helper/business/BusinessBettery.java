/*
 * Asks the server for one device's battery status by IMEI through the Gson service. The reply goes
 * to the listener given at construction, and a loading message is shown after the request is
 * handed to BaseTask.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessBettery extends BaseBusiness {

	Context mContext;
	BaseTask.ResponseListener responseListener;

	public BusinessBettery(Context mContext, BaseActivity mActivity, BaseTask.ResponseListener responseListener) {
		this.mContext = mContext;
		this.responseListener = responseListener;
		// activity is not declared in this class; it is the field inherited from BaseBusiness.
		activity = mActivity;
	}

	public void getBatteryStatus(String imei) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().getBatteryStatus(map)
		).handleResponse(responseListener);
		showLoading("加载中");
	}


}
