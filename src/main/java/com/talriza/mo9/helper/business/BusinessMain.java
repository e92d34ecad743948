/*
 * Loads the main-screen information for one device by IMEI through the Gson service. The result
 * goes to the listener given at construction, and a loading message is shown after the request
 * starts.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessMain extends BaseBusiness {

	Context mContext;
	BaseTask.ResponseListener responseListener;

	public BusinessMain(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
		this.mContext = mContext;
		this.responseListener = responseListener;
		this.activity = activity;
	}

	public void getMainInfo(String imei) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().getMainInfo(map)
		).handleResponse(responseListener);
		showLoading("加载中");
	}

}
