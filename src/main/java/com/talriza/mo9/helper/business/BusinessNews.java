/*
 * Requests news lists from the communication service in two forms, old and all, both with the same
 * start/limit/os query. It does not extend BaseBusiness, so it keeps its own activity field and
 * shows the indicator through activity.showHd. A null activity therefore throws at that call.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessNews {
    Context mContext;
    BaseActivity activity;
    BaseTask.ResponseListener responseListener;
    
    public BusinessNews(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 获取旧版新闻
     */
    public void getNews_old(int start, int limit, int os) {
        // The ints become strings by concatenation: start 20, limit 10 and os 1 give {start=20,
        // limit=10, os=1}.
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("limit", limit + "");
        map.put("os", os + "");
        new BaseTask(mContext, activity,RetroFactory.getCommunicationService().getNews_old(map))
                .handleResponse(responseListener);
        activity.showHd("加载中...");
    }

    /**
     * 获取全部新闻
     */
    public void getNews_all(int start, int limit, int os) {
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("limit", limit + "");
        map.put("os", os + "");
        new BaseTask(mContext, activity,RetroFactory.getCommunicationService().getNews_all(map))
                .handleResponse(responseListener);
        activity.showHd("加载中...");
    }
}
