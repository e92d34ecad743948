/*
 * Manages a device's contact list on the server: fetch synced contacts, upload a list, edit or
 * delete one entry, and set or clear the SOS flag. Each method hands a Gson-service call to a
 * BaseTask that reports to the listener given at construction, then shows a loading message.
 * Bodies come from the inherited getRequestBody, while delete passes IMEI and phone number
 * directly.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;
import android.util.Log;

import com.talriza.mo9.helper.bean.UpContactBean;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessContact extends BaseBusiness {

	Context mContext;
	BaseTask.ResponseListener responseListener;

	public BusinessContact(Context mContext, BaseActivity tarActivity, BaseTask.ResponseListener responseListener) {
		this.mContext = mContext;
		this.responseListener = responseListener;
		activity = tarActivity;
	}


	public void getSyncedContacts(String imei) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().getSyncedContacts(map)
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/**
	 * The IMEI is not in the body; it is passed to the service on its own next to the contacts
	 * list.
	 */
	public void upContacts(String imei, List<UpContactBean.ContactsListBean> sendList) {
		Log.e("resulttt", "上传imei到" + imei);
		Map<String, List<UpContactBean.ContactsListBean>> map = new HashMap<>();
		// The JSONObject is only written to the log; the request body is built from map, not from
		// it.
		JSONObject jsonObject = new JSONObject();
		map.put("contacts", sendList);
		try {
			jsonObject.put("contacts", sendList);
			Log.e("resulttt", "===" + jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().upContacts(imei, getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}


	public void updateContact(String imei, String oldtel, String newtel, String newname) {
		// oldtel identifies the entry to change, and newtel and newname are the values it gets.
		Map<String, String> map = new HashMap<>();
		map.put("newname", newname);
		map.put("newtel", newtel);
		map.put("oldtel", oldtel);
		map.put("imei", imei);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().updateContact(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	public void deleteContact(String imei, String tel) {
		// No body is built; IMEI and number go straight to the service.
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().deleteContact(imei, tel)
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	public void setSos(String imei, String tel, int setFlag) {
		Map<String, String> map = new HashMap<>();
		map.put("tel", tel);
		map.put("imei", imei);
		// The flag is sent as a string, e.g. setFlag 1 becomes "1".
		map.put("issos", "" + setFlag);
		new BaseTask<>(mContext, activity,
				RetroFactory.getGsonService().setSos(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

}
