/*
 * Sends the device binding calls: bind an IMEI to a card ICCID, list bound watches, reset wear,
 * and set a mode for one IMEI. Each method wraps its Retrofit call in a BaseTask that reports to
 * the single listener given at construction. The JSON posts turn a map into a UTF-8 JSON body with
 * Gson here in the class.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.google.gson.Gson;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BusinessBind {

	Context mContext;
	BaseTask.ResponseListener responseListener;
	/**
	 * This class does not extend BaseBusiness, so it keeps its own activity and calls showHd on it
	 * directly.
	 */
	BaseActivity activity;

	public BusinessBind(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
		this.mContext = mContext;
		this.responseListener = responseListener;
		this.activity = activity;
	}

	public void bind(String imei, String iccid) {
		Map<String, String> map = new HashMap<>();
		map.put("iccid", iccid);
		map.put("imei", imei);
		Logger.d("绑定参数：" + imei + "--------" + iccid);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"),
				new Gson().toJson(map));
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().bind(body)
		).handleResponse(responseListener);
		activity.showHd("加载中...");
	}

	public void getWatchList() {
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().getWatchList()
		).handleResponse(responseListener);
		activity.showHd("加载中...");
	}

	public void resetWear(String imei) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("imei", imei);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"),
				new Gson().toJson(hashMap));
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().resetWear(body)
		).handleResponse(responseListener);
		activity.showHd("加载中...");
	}

	public void shutdownAccompany(String imei, int mode) {
		// Only mode goes into the body, e.g. mode 1 serializes to {"mode":1}; the IMEI is passed
		// to the service as a separate argument.
		HashMap<String, Integer> map = new HashMap<>();
		map.put("mode", mode);
		Logger.d("语音报时设置--------：" + map);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"),
				new Gson().toJson(map));
		// This call passes an extra 100 to BaseTask and shows no loading dialog afterwards.
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().shutdownAccompany(imei,body),100
		).handleResponse(responseListener);
	}
}
