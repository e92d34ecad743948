/*
 * Sends user feedback. uploadOptionPic posts one image file, and submitOption posts the text
 * fields with three picture values as a request body. Both run through a BaseTask that reports to
 * the listener given at construction; only submitOption shows a loading indicator.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BusinessOption extends BaseBusiness {
    Context mContext;
    BaseTask.ResponseListener responseListener;
    
    public BusinessOption(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 创建意见反馈
     */
    public void submitOption(String content, String description, String tel, String[] urls){
        // urls needs at least three elements, or urls[2] throws ArrayIndexOutOfBoundsException.
        // Every value is put as given, null included, with no empty check.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("tel", tel);
        map.put("description", description);
        map.put("pic1", urls[0]);
        map.put("pic2", urls[1]);
        map.put("pic3", urls[2]);

        new BaseTask(mContext,activity,RetroFactory.getCommunicationService().submitOption(getRequestBody(map)))
                .handleResponse(responseListener);

        showLoading("加载中···");
    }

    /**
     * 上传意见反馈图
     *
     * @param imgFile
     */
    public void uploadOptionPic(File imgFile) {

        // The text part "feedback" is sent beside the file part under field "file". The service
        // call used is uploadHeadPic.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "feedback");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imgFile.getName(), requestFile);

        new BaseTask(mContext, activity,RetroFactory.getCommunicationService().uploadHeadPic(requestBody, filePart))
                .handleResponse(responseListener);
    }

    
}
