/*
 * Manages the administrators bound to one device: list them, add, edit or delete one, unbind the
 * current one, and authorize another by phone number. Each method builds a string map, turns it
 * into a body with the inherited getRequestBody except for the list lookup, and hands the
 * Gson-service call to a BaseTask. That task reports to the listener given at construction, and
 * each method then shows a loading message.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.bean.BindRelation;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class BusinessManager extends BaseBusiness {

	Context mContext;
	BaseTask.ResponseListener responseListener;

	public BusinessManager(Context mContext, BaseActivity tarActivity, BaseTask.ResponseListener responseListener) {
		this.mContext = mContext;
		this.responseListener = responseListener;
		activity = tarActivity;
	}


	/*
	管理员列表
	*/
	public void getAllBindRelation(String imei) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().getAllBindRelation(map)
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/*
	添加设备管理员
	*/
	public void addManager(String imei, BindRelation bindRelation) {
		// bindRelation must be non-null, since its getters are called to fill the map.
		Map<String, String> map = new HashMap<>();
		//设备IMEI
		map.put("imei", imei);
		//添加的手机号码
		map.put("tel", bindRelation.getTel());
		//名称
		map.put("name", bindRelation.getName());
		//关系
		map.put("relate", bindRelation.getRelate());
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().addManager(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/*
	编辑设备管理员
	*/
	public void editManager(String imei, BindRelation bindRelation) {
		// Sends the same fields as addManager; the server receives tel, name and relate alongside
		// the IMEI.
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		map.put("tel", bindRelation.getTel());
		map.put("name", bindRelation.getName());
		map.put("relate", bindRelation.getRelate());
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().editManager(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/*
	删除设备管理员
	*/
	public void deleteManager(String imei, String tel) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		map.put("tel", tel);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().deleteManager(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/*
	普通管理员解绑
	*/
	public void unbindNormalManager(String imei) {
		// Only the IMEI is sent, so the server decides which administrator is removed.
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().unbindNormalManager(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/*
	授权管理员
	*/
	public void authorizeManager(String imei, String tel) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		map.put("tel", tel);
		// getRequestBody is called twice, so the body that is logged is a separate object from the
		// one that is sent.
		Logger.d(getRequestBody(map));
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().authorizeManager(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

}
