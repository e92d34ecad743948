/*
 * Manages care reminders for a device: creating, listing, deleting and updating them. Create and
 * update build the same four-key map, log it and turn it into JSON with Gson. They send it as a
 * UTF-8 JSON body, with imei (and, for update, id) passed separately. The class does not extend
 * BaseBusiness, so it shows its indicator through its own activity field via showHd; getCareList
 * shows none.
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

public class BusinessRemind {
    Context mContext;
    BaseActivity activity;
    BaseTask.ResponseListener responseListener;
    
    public BusinessRemind(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 设置通知提醒(关爱设置)
     */
    public void careSet(String imei, String content, String time, String type, String trigger_day) {
        // The keys differ from the parameter names: content goes under msg_content, time under
        // trigger_time and type under trigger_type. Only trigger_day keeps its name.
        Map<String, String> map = new HashMap<>();
        map.put("msg_content", content);
        map.put("trigger_time", time);
        map.put("trigger_type", type);
        map.put("trigger_day", trigger_day);

        Logger.d(map + "==============提醒参数");

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));

        new BaseTask(mContext, activity,RetroFactory.getJsonService().careSet(imei, body))
                .handleResponse(responseListener);
        activity.showHd("加载中...");
    }

    /**
     * 获取提醒(关爱)列表
     */
    public void getCareList(String imei) {
        // Here imei travels as the map entry imei, while the other three calls pass it as its own
        // argument.
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        Logger.d(map + "=======获取定时内容=============");
        new BaseTask(mContext, activity,RetroFactory.getJsonService().getCareList(map))
                .handleResponse(responseListener);
    }

    //删除提醒
    public void deleteCare(String imei, String id) {
        new BaseTask(mContext, activity,RetroFactory.getJsonService().deleteCare(imei, id))
                .handleResponse(responseListener);
        activity.showHd("加载中...");
    }

    //更新提醒
    public void updateCare(String imei, String content, String time, String type, String trigger_day, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("msg_content", content);
        map.put("trigger_time", time);
        map.put("trigger_type", type);
        map.put("trigger_day", trigger_day);
        Logger.d(map + "====");

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));

        // Uses the same body as careSet; id goes with imei to say which reminder the body applies
        // to.
        new BaseTask(mContext, activity,RetroFactory.getJsonService().updateCare(imei, id, body))
                .handleResponse(responseListener);
        activity.showHd("加载中...");
    }
}
