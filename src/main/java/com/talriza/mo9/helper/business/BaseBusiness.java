package com.talriza.mo9.helper.business;

import com.google.gson.Gson;
import com.talriza.mo9.helper.common.base.BaseActivity;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shared by the Business classes: the screen that shows the loading dialog, and JSON bodies.
 */
public class BaseBusiness {
    protected BaseActivity activity;

    /**
     * Shows the loading dialog on the screen, when there is one.
     */
    protected void showLoading(String msg) {
        if (activity != null) {
            activity.showHd(msg);
        }
    }

    /**
     * The map as a JSON request body.
     */
    protected RequestBody getRequestBody(Map<String, ?> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
