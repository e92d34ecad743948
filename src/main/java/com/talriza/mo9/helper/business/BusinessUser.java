/*
 * Sends the account and elder-profile requests for the app. Each public method builds a JSON body
 * or query map and gets the matching call from RetroFactory.getJsonService(). It wraps that call
 * in a BaseTask with the stored context and activity, and handleResponse reports the result to the
 * one shared listener. Most methods then show the activity's progress indicator with showHd.
 * uploadHeadPic, setUserHeadPic and getUserInfo never show it, and login shows it only when asked.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.bean.LoginParams;
import com.talriza.mo9.helper.bean.OldInfoParams;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.util.DateUtils;
import com.talriza.mo9.helper.common.util.DesUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BusinessUser {
    /**
     * Set once by the constructor. Most methods call activity.showHd without a null check, so they
     * need a non-null activity.
     */
    Context mContext;
    /**
     * Every request made by this instance reports to this single listener, whatever the endpoint.
     */
    BaseTask.ResponseListener responseListener;
    BaseActivity activity;


    public BusinessUser(Context mContext, BaseActivity activity,
                        BaseTask.ResponseListener responseListener
    ) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 登录
     */
    public void login(String userPhone, String pwd, String token, boolean isShow) {
        LoginParams bean = new LoginParams();
        bean.setPwd(pwd);
        bean.setTel(userPhone);
        bean.setToken(token);
        try {
            // The version tag is "Android-" plus the package's versionName, so versionName 1.2.0
            // gives Android-1.2.0. If the package lookup fails, the field stays unset and the
            // request is still sent.
            bean.setApp_version("Android-" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only login passes request code 999 to BaseTask. Its progress indicator is shown after
        // dispatch, and only when isShow is true.
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().login(gsonBean(bean)), 999).handleResponse(responseListener);
        if (isShow) {
            activity.showHd("");
        }
    }


    /**
     * 退出登录
     */
    public void logout() {
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().logout()).handleResponse(
                responseListener);
        activity.showHd("");
    }


    /**
     * Shared by login, register, findPwd and checkCode. A plain Gson instance leaves out null
     * fields, so each request carries only the LoginParams fields its caller set.
     */
    private RequestBody gsonBean(LoginParams bean) {
        Gson gson = new Gson();
        String loginStr = gson.toJson(bean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                loginStr);
        return body;
    }


    /**
     * 获取验证码
     */
    public void smsCode(String shouji, String type) {
        Log.e("resulttt", "验证码--"+shouji+"---------"+type);
        try {
            // The ticket joins a random UUID, the phone number and today's date as yyyy-MM-dd,
            // separated by commas. DesUtil then DES-encrypts it with a fixed key, and it is sent
            // alongside tel and type.
            String ticket = UUID.randomUUID() + "," + shouji + "," + DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            ticket = DesUtil.encrypt(ticket, "CHANGEME");
            Map<String, String> map = new HashMap<>();
            map.put("tel", shouji);
            map.put("type", type);
            map.put("ticket", ticket);
            Logger.d(map);
            new BaseTask<>(mContext, activity,
                    RetroFactory.getJsonService().smsCode(map), Constants.RequestCode.USER_SMSCODE)
                    .handleResponse(responseListener);
        } catch (Exception e) {
            // If any step in the try block throws, including the encryption, no request is
            // dispatched and the exception is only logged.
            e.printStackTrace();
            Logger.d("异常~~~~~~~~~~~~~~~" + e.getMessage());
        }
        activity.showHd("");
    }


    /**
     * 注册
     *
     * @param tel       手机号
     * @param pwd       密码
     * @param checkcode 验证码
     */
    public void register(String tel, String pwd, String checkcode) {

        // Registration sends the app version tag, built the same way as in login; findPwd and
        // checkCode do not.
        LoginParams bean = new LoginParams();
        bean.setTel(tel);
        bean.setPwd(pwd);
        try {
            bean.setApp_version("Android-" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        bean.setCheckcode(checkcode);
        Logger.d(bean + "--------注册");
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().register(gsonBean(bean))).handleResponse(
                responseListener);
        activity.showHd("");

    }

    /**
     * 找回密码
     */
    public void findPwd(String checkcode, String newpwd, String tel) {

        // The new password goes in newpwd rather than pwd, so pwd stays null and is left out of
        // the JSON.
        LoginParams bean = new LoginParams();
        bean.setCheckcode(checkcode);
        bean.setNewpwd(newpwd);
        bean.setTel(tel);
        Logger.d(bean + "------找回修改密码");
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().findPwd(gsonBean(bean))).handleResponse(
                responseListener);
        activity.showHd("");

    }


    /**
     * The imei is passed to the service separately from the JSON body, which holds only the
     * profile fields. OldInfoParams is serialized here directly because gsonBean accepts only
     * LoginParams.
     */
    public void setOldInfo(String name, String sex, String birth, String zone, String address, String city, String userName, String relation, String imei) {
        OldInfoParams params = new OldInfoParams();
        params.setName(name);
        params.setSex(sex);
        params.setBirth(birth);
        params.setZone(zone);
        params.setAddress(address);
        params.setCity(city);
        params.setUser_name(userName);
        params.setRelation(relation);
        Logger.d(params + "-------------老人参数");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(params));

        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().setOldInfo(imei, body)).handleResponse(responseListener);
        activity.showHd("");
    }

    /**
     * 获取老人信息
     */
    public void getOldInfo(String imei) {
        // The imei is sent as a key-value map given to getOldInfo rather than as a JSON body.
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        Logger.d(map);
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().getOldInfo(map)).handleResponse(responseListener);
        activity.showHd("");
    }


    public void checkCode(String tel, String checkcode) {
        LoginParams bean = new LoginParams();
        bean.setTel(tel);
        bean.setCheckcode(checkcode);
        Logger.d("验证验证码--------" + bean);
        // Uses request code 1007, the same code passed by setUserNickName, setUserHeadPic and
        // getUserInfo.
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().checkCode(gsonBean(bean)),1007).handleResponse(responseListener);
        activity.showHd("");
    }


    /**
     * 上传头像
     */
    public void uploadHeadPic(File file) {
        // The multipart request has two parts: a text body holding "user", and a part named file
        // carrying the file under its own name. No progress indicator is shown for it.
        RequestBody userBody = RequestBody.create(MediaType.parse("multipart/form-data"), "user");
        // 创建 RequestBody，用于封装参数-file
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //再创建待封装的file文件
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().uploadHeadPic(userBody, filePart)).handleResponse(responseListener);
    }


    /**
     * 编辑昵称
     */
    public void setUserNickName(String name) {
        // Nickname and avatar edits both go to updateUserInfo with a one-key JSON object, for
        // example {"name":"Tom"}, so only the edited field is sent.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(map));
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().updateUserInfo(body),1007)
                .handleResponse(responseListener);
        activity.showHd("保存中...");
    }

    /**
     * 更新用户头像
     */
    public void setUserHeadPic(String img_url) {
        // Same endpoint as setUserNickName, with img_url as the only key. Nothing is shown while
        // it runs.
        Map<String, String> map = new HashMap<>();
        map.put("img_url", img_url);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(map));
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().updateUserInfo(body),1007)
                .handleResponse(responseListener);
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Sends no body and shows no progress indicator.
        new BaseTask<>(mContext, activity,
                RetroFactory.getJsonService().getUserInfo(),1007)
                .handleResponse(responseListener);
    }


}
