/*
 * Checks for a newer app build and downloads files. checkUpdate reads the installed versionCode
 * and sends it, with phonetype android, to the update service. It tags the task with a request
 * code that marks the check as background or foreground, and only a foreground check shows the
 * indicator. down joins RetroFactory.downUrl with the given path and hands the download, saveName
 * and both listeners to a BaseTask.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.util.FileUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class BusinessUpgrade extends BaseBusiness {
    Context mContext;
    BaseTask.ResponseListener responseListener;

    public BusinessUpgrade(Context mContext,BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }
    
    public void checkUpdate(boolean isBack) {

        try {
            PackageManager packageManager = mContext.getPackageManager();

            // If the package lookup fails, the stack trace is printed and no request goes out, yet
            // a foreground check still shows the indicator below.
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);

            Map<String, String> map = new HashMap<>();
            map.put("phonetype", "android");
            map.put("app_version_num", packageInfo.versionCode+"");

            new BaseTask(mContext, activity,
                    RetroFactory.getUpdateService().checkUpdate(map), isBack ? Constants.RequestCode.HOME_CHECK_BACK : Constants.RequestCode.HOME_CHECK_FORGROUND)
                    .handleResponse(responseListener);
            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!isBack) {
            showLoading("检查中");
        }
    }

    public void down(String url, String saveName, FileUtil.UpdateUIListener listener){
        // Only this log line turns backslashes into slashes; downloadFile receives downUrl plus
        // url as given.
        Log.e("resulttt","===========下载地址=============="+RetroFactory.downUrl + url.replace('\\', '/'));
        Logger.d("下载地址"+RetroFactory.downUrl + url);
        new BaseTask(saveName, RetroFactory.getDownService().downloadFile(RetroFactory.downUrl + url),mContext)
                    .handleDownloadResponse(responseListener,listener);
    }
}
