/*
 * Fetches a device's location history from the given start time through the Gson service. The
 * reply goes to the listener given at construction, and a loading message is shown while positions
 * are fetched.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessLocationList extends BaseBusiness {

	Context mContext;
	BaseTask.ResponseListener responseListener;

	public BusinessLocationList(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
		this.mContext = mContext;
		this.responseListener = responseListener;
		this.activity = activity;
	}

	public void getLocationList(String imei, String startTime) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		// startTime is passed on unchanged, so it must already be in the format the server
		// expects.
		map.put("startTime", startTime);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().getLocationList(map)
		).handleResponse(responseListener);
		showLoading("位置获取中...");
	}

}
