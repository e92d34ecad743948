/*
 * Receives the WeChat SDK's result callback for a payment. It shows the outcome in an alert and
 * closes when that alert is dismissed. The SDK handle is created with the app's WeChat key in
 * onCreate. It is reused in onNewIntent, so the launch intent and any later intents both reach
 * onResp. Only pay responses get an alert, and a success also opens the home screen before this
 * activity finishes.
 */
package com.talriza.mo9.helper.wxapi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xyzlf.share.library.util.ManifestUtil;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent depends on it already being set.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化微信API
        api = WXAPIFactory.createWXAPI(this, ManifestUtil.getWeixinKey(this));
        // Parses the intent from WeChat and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns the newest result, not
        // the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint("LongLogTag")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onResp(BaseResp resp) {

        // Other response types show nothing and do not finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            /*
             * callback中的错误码：
			 * 0 	成功
			 * -1 	错误
			 * -2 	用户取消
			 * */
            String result;
            // Maps the SDK code to a label; any code other than 0, -1 or -2 falls to the generic
            // failure text, for example -3 shows "支付失败!".
            switch (resp.errCode) {
                case 0:
                    result = "支付成功!";
                    break;
                case -1:
                    result = "支付出错!";
                    break;
                case -2:
                    result = "支付取消!";
                    break;
                default:
                    result = "支付失败!";
                    break;
            }
            Log.d("WXPayEntry", "微信支付.errCode:" + resp.errCode);
            builder.setMessage(getString(R.string.pay_result_callback_msg, result));
            // "确定" only dismisses: closing the dialog any way, such as the button, the back key or
            // an outside touch, finishes the activity once.
            builder.setPositiveButton("确定", null);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeWindow(result);
                }
            });
            builder.show();
        }
    }

    /**
     * Success is recognised by comparing the label text, so any edit to the string at case 0 must
     * be copied here, or success will no longer open HomeActivity.
     */
    private void closeWindow(String result) {
        if ("支付成功!".equals(result)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
