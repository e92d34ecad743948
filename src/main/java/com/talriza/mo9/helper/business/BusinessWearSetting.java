/*
 * Sends sound settings for the watch identified by an imei. volumeSet and setSpeaking each put
 * integer settings into a map, serialize it to a JSON body and post it with the imei through the
 * same setVolume call. getVolumeSet reads the settings back through a query map. Each request is
 * wrapped in a BaseTask and reported to the listener passed to the constructor.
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

public class BusinessWearSetting {
    Context mContext;
    BaseTask.ResponseListener responseListener;
    BaseActivity activity;

    public BusinessWearSetting(Context mContext, BaseActivity activity,
                               BaseTask.ResponseListener responseListener
    ) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 设置手表音量
     */
    public void volumeSet(String imei, int callvolume, int ringvolume, int msgvolume, int now_time_volume) {
        // Integer values become JSON numbers. For example, arguments 5, 6, 7 and 3 give
        // call_volume 5, call_ring_volume 6, msg_ring_volume 7 and now_time_volume 3. No progress
        // indicator is shown.
        Map<String, Integer> map = new HashMap<>();
        map.put("call_volume", callvolume);
        map.put("call_ring_volume", ringvolume);
        map.put("msg_ring_volume", msgvolume);
        map.put("now_time_volume", now_time_volume);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        Logger.d("手表音量设置：=====" + map);
        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().setVolume(imei, body)).handleResponse(responseListener);

    }

    /**
     * 设置语音报时
     */
    public void setSpeaking(String imei, int hourswitch, int hourstart, int hourend, int now_time_volume) {
        // Uses the same setVolume endpoint as volumeSet, but sends the hourly announcement switch
        // with its start and end hours. Both methods include now_time_volume.
        Map<String, Integer> map = new HashMap<>();
        map.put("now_time_set", hourswitch);
        map.put("now_time_start", hourstart);
        map.put("now_time_end", hourend);
        map.put("now_time_volume", now_time_volume);
        Logger.d("语音报时设置--------：" + map);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().setVolume(imei, body)).handleResponse(responseListener);
    }

    /**
     * 获取音量设置
     */
    public void getVolumeSet(String imei) {
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        Logger.d("语音报时设置：" + map);
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().getVolumeSet(map)).handleResponse(responseListener);
        // This is the only method in the class that checks for a null activity, so it can run
        // without one.
        if (activity != null) {
            activity.showHd("加载中...");
        }
    }


}
