/*
 * Wraps the calls for a watch's communication card: package lists and usage, number selection,
 * identity lookup and checks, payment orders and the card-opening application. Most methods copy
 * their arguments into a string map and hand the matching Retrofit call to a BaseTask that reports
 * to the listener given at construction. Some methods then show a loading message through the
 * inherited showLoading. Posts with many fields are turned into a body by the inherited
 * getRequestBody; lookups pass the map or the IMEI straight to the service.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessCommunication extends BaseBusiness {

	Context mContext;
	BaseTask.ResponseListener responseListener;

	public BusinessCommunication(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
		this.mContext = mContext;
		this.responseListener = responseListener;
		this.activity = activity;
	}

	/**
	 * 检测通信卡开通情况
	 */
	@Deprecated
	public void detectionCard() {
		Map<String, String> map = new HashMap<>();
		// The map stays empty, and this BaseTask is built without the activity, unlike every other
		// call in the class.
		new BaseTask<>(mContext,
				RetroFactory.getJsonService().detectionCard(map)
		).handleResponse(responseListener);
	}

	/**
	 * 查询套餐列表
	 */
	public void getTaoCan() {
		// No parameters are sent, and no loading message is shown for this lookup.
		new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getTaoCan()
		).handleResponse(responseListener);
	}

	/**
	 * 查询移动支付开通情况  getMpayOpenStatus
	 */
	public void getMpayOpenStatus(String imei) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		// This is the only method here that goes through the communication service rather than the
		// JSON service.
		new BaseTask<>(mContext, activity,
				RetroFactory.getCommunicationService().getMpayOpenStatus(map)
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/**
	 * 获取套餐使用情况 getPersonData
	 */
	public void getPersonData(String imei) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", imei);
		// The usage lookup uses the getTaoCanUseCase endpoint with only the IMEI as a parameter.
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().getTaoCanUseCase(map)
		).handleResponse(responseListener);
		showLoading("加载中···");
	}

	/**
	 * 号段选号  getPhoneNumber
	 * prefix 与 suffix 不会发送
	 */
	public void getPhoneNumber(int start, int limit, String prefix, String suffix) {
		Map<String, String> map = new HashMap<>();
		// Numbers are sent as strings built by concatenation, e.g. start 0 and limit 20 become "0"
		// and "20".
		map.put("start", "" + start);
		//接收最大值
		map.put("limit", "" + limit);
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().getPhoneNumber(map)
		).handleResponse(responseListener);
	}
	/**
	 * Requests one page of numbers for an IMEI: page is the page index, rp is the page size passed
	 * through as a string, and search_type is sent unchanged.
	 */
	public void getPhoneNumberPage(int page, int rp, String search_type, String imei) {
		Map<String, String> map = new HashMap<>();
		map.put("page", "" + page);
		map.put("rp", "" + rp);
		map.put("search_type", search_type);
		map.put("imei", imei);
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().getPhoneNumberPage(map)
		).handleResponse(responseListener);
		showLoading("加载中");
	}

	/**
	 * 靓号选号  getRandomPhoneNumber
	 */
	public void getRandomPhoneNumber(int limit, String prefix, String suffix) {
		Map<String, String> map = new HashMap<>();
		//接收最大值
		map.put("limit", "" + limit);
		// Unlike getPhoneNumber, prefix and suffix are sent here; HashMap accepts a null value, so
		// a null pattern is passed on as-is.
		map.put("prefix", prefix);
		map.put("suffix", suffix);
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().getRandomPhoneNumber(map)
		).handleResponse(responseListener);
	}

	/**
	 * 获取身份信息  getIdInfo
	 */
	public void getIdInfo(String imei) {
		// The IMEI is passed directly to the service, with no map.
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().getIdInfo(imei)
		).handleResponse(responseListener);
	}

	/**
	 * 身份证绑定 submitIdentityInfo
	 */
	public void submitIdentityInfo(String imei, String file1, String file2, String file3, String file4,
							 String id_type, String id_num, String id_name, String id_address,
							 String certi_office, String id_sdate, String id_edate,
							 String contact_tel, String contact_address) {
		//图片的base64
		Map<String, String> map = new HashMap<>();
		map.put("file1", file1);
		map.put("file2", file2);
		map.put("file3", file3);
		map.put("file4", file4);
		//证件类型
		map.put("id_type", id_type);
		//证件号码
		map.put("id_num", id_num);
		//证件姓名
		map.put("id_name", id_name);
		//证件地址
		map.put("id_address", id_address);
		//签发机关
		map.put("certi_office", certi_office);
		//证件有效期起始时间
		map.put("id_sdate", id_sdate);
		//证件有效期结束时间
		map.put("id_edate", id_edate);
		//联系电话
		map.put("contact_tel", contact_tel);
		//联系地址
		map.put("contact_address", contact_address);
		// The IMEI goes to the service as its own argument, and only the map fields form the body.
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().submitIdentityInfo(imei, getRequestBody(map))
		).handleResponse(responseListener);
	}

	/**
	 * 套餐和号码绑定  selectTelTaoCan
	 */
	public void selectTelTaoCan(String imei, String tel, String pack_id) {
		Map<String, String> map = new HashMap<>();
		//选中的手机号码
		map.put("tel", tel);
		//套餐 ID
		map.put("pack_id", pack_id);
		// The number and package ID are posted together for the given IMEI in one request.
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().selectTelTaoCan(imei, getRequestBody(map))
		).handleResponse(responseListener);
	}

	/**
	 * 身份校验 checkID
	 */
	public void checkID(String id_type, String id_num) {
		Map<String, String> map = new HashMap<>();
		//证件类型
		map.put("id_type", id_type);
		//证件号码
		map.put("id_num", id_num);
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().checkID(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("身份校验中...");
	}

	/**
	 * 申请交易单 createOrder
	 */
	public void createOrder(int platform, int amount, String imei, int goods_id, String ip) {
		// Every value is stored as a string, e.g. platform 1 and amount 100 are sent as "1" and
		// "100".
		Map<String, String> map = new HashMap<>();
		//支付平台
		map.put("platform", "" + platform);
		//金额
		map.put("amount", "" + amount);
		//设备IMEI
		map.put("imei", imei);
		//商品标签
		map.put("goods_id", "" + goods_id);
		map.put("ip", ip);
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().createOrder(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("创建订单中...");
	}

	/**
	 * 申请支付宝交易单 createOrderAli
	 */
	public void createOrderAli(int amount, String imei) {
		Map<String, String> map = new HashMap<>();
		//金额
		map.put("amount", "" + amount);
		//设备IMEI
		map.put("imei", imei);
		// Only amount and IMEI are sent; no platform, goods ID or IP.
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().createOrderAli(getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("创建订单中...");
	}

	/**
	 * 提交开卡申请 openICCID
	 */
	public void openICCID(String imei, String file1, String file2, String file3, String file4,
						  String id_type, String id_num, String id_name, String id_address,
						  String certi_office, String id_sdate, String id_edate,
						  String contact_tel, String contact_address, String tel, String pack_id) {
		//图片的base64
		Map<String, String> map = new HashMap<>();
		// Same fields as submitIdentityInfo plus tel and pack_id, so the chosen number and package go
		// with the application in one request.
		map.put("file1", file1);
		map.put("file2", file2);
		map.put("file3", file3);
		map.put("file4", file4);
		//证件类型
		map.put("id_type", id_type);
		//证件号码
		map.put("id_num", id_num);
		//证件姓名
		map.put("id_name", id_name);
		//证件地址
		map.put("id_address", id_address);
		//签发机关
		map.put("certi_office", certi_office);
		//证件有效期起始时间
		map.put("id_sdate", id_sdate);
		//证件有效期结束时间
		map.put("id_edate", id_edate);
		//联系电话
		map.put("contact_tel", contact_tel);
		//联系地址
		map.put("contact_address", contact_address);

		//选中的手机号码
		map.put("tel", tel);
		//选中的套餐的id
		map.put("pack_id", pack_id);

		// The loading message is shown after the request is handed to BaseTask.
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().openICCID(imei, getRequestBody(map))
		).handleResponse(responseListener);
		showLoading("信息提交中...");
	}

	public void getPhoneRechargeTime(String tel) {
		Map<String, String> map = new HashMap<>();
		map.put("imei", tel);
		new BaseTask<>(mContext, activity,
				RetroFactory.getJsonService().getPhoneRechargeTime(map)
		).handleResponse(responseListener);
	}
}
