/*
 * Shows a checkout screen for an order whose id, amount and device identifier arrive as Intent
 * extras, and starts either an Alipay or a WeChat payment for it. Pressing pay asks
 * BusinessCommunication to create a server order, and the listener handed to it decides the next
 * step. For Alipay, part of the returned string goes to PayTask on a worker thread, and the result
 * comes back through mHandler to show a toast or open HomeActivity. For WeChat, the server's order
 * fields are copied into a PayReq and sent to the WeChat app, but only after checking that the app
 * is present.
 */
package com.talriza.mo9.helper.communication.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.CreateOrderResult;
import com.talriza.mo9.helper.business.BusinessCommunication;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.alipay.PayResult;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class CashierActivity extends BaseTitleActivity {

    @BindView(R.id.rl_cashier_alipay)
    RelativeLayout mRelativeLayoutALiPay;
    @BindView(R.id.rl_cashier_wechatpay)
    RelativeLayout mRelativeLayoutWeChat;
    @BindView(R.id.iv_cashier_alipay)
    ImageView mImageViewALiPay;
    @BindView(R.id.iv_cashier_wechatpay)
    ImageView mImageViewWeChat;
    @BindView(R.id.btn_cashier_pay)
    Button mButtonPay;
    @BindView(R.id.tv_cashier_dingdanhao)
    TextView mTextViewDingDanHao;
    @BindView(R.id.tv_cashier_amount)
    TextView mTextViewAmount;

    /**
     * Kept in step with payWay by onClick, so the two never disagree. The screen starts with
     * WeChat selected (false and 2).
     */
    private boolean payStatus = false; //true为支付宝支付，false为微信支付
    private String orderid;
    private String amount;
    private BusinessCommunication businessCommunication;
    private int payWay = 2; //支付方式
    private String id;
    private String imei;
    /**
     * Points at the most recently created cashier and is not cleared here; it is public so code
     * outside this class can reach it.
     */
    public static CashierActivity instance;
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        instance = this;
        topTitleLayout.setTitleContent("收银台");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once at creation. amount must be a whole-number string because the pay button
        // parses it with Integer.valueOf.
        orderid = getIntent().getStringExtra("orderid");
        id = getIntent().getStringExtra("id");
        amount = getIntent().getStringExtra("amount");
        imei = getIntent().getStringExtra("imei");

        mTextViewAmount.setText("¥" + amount);
        mTextViewDingDanHao.setText(orderid);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_cashier;
    }

    @OnClick({R.id.rl_cashier_alipay, R.id.rl_cashier_wechatpay, R.id.btn_cashier_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cashier_alipay:
                // Acts only when WeChat is the current choice, so tapping the already chosen row
                // redraws nothing.
                if (!payStatus) {
                    payWay = 1;  //1为阿里支付，2为微信支付
                    payStatus = true;
                    mImageViewALiPay.setImageResource(R.drawable.icon_zhifu_active);
                    mImageViewWeChat.setImageResource(R.drawable.icon_zhifu_normal);
                }
                break;
            case R.id.rl_cashier_wechatpay:
                if (payStatus) {
                    payStatus = false;
                    payWay = 2;
                    mImageViewALiPay.setImageResource(R.drawable.icon_zhifu_normal);
                    mImageViewWeChat.setImageResource(R.drawable.icon_zhifu_active);
                }
                break;
            case R.id.btn_cashier_pay:   //跳转到支付中心
                if (payWay == 1) {
                    // A new BusinessCommunication is built on every tap so that its listener
                    // matches the chosen method. The amount is multiplied by 100 before sending,
                    // so "30" becomes 3000; Integer.valueOf throws NumberFormatException for null
                    // or for values like "30.5".
                    businessCommunication = new BusinessCommunication(this, this, aLiPayListener);
                    businessCommunication.createOrderAli(Integer.valueOf(amount) * 100, imei);
                }
                if (payWay == 2) {
                    // The WeChat order is requested only when the app check passes; otherwise only
                    // a toast is shown and no request is made.
                    if (isWeChatAppInstalled(this)) {
                        businessCommunication = new BusinessCommunication(this, this, createOrderListener);
                        businessCommunication.createOrder(1, Integer.valueOf(amount) * 100, imei, 1000, "");
                    }else{
                        Toast.makeText(this, "您没有安装微信,请选择其他支付方式!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    BaseTask.ResponseListener<String> aLiPayListener = new BaseTask.ResponseListener<String>() {

        @Override
        public void onSuccess(String aliPayResult) {
            Log.d("wyg", "支付宝订单:" + aliPayResult);
            // Only the second comma-separated field is passed to PayTask, so the response needs at
            // least one comma; for "a,b", results[1] is "b".
            final String[] results = aliPayResult.split(","); //支付宝获取订单信息
            // PayTask.pay blocks until the Alipay flow ends, so it runs on the thread started
            // below. It hands its raw result to mHandler, where the toasts and startActivity run
            // on the main thread.
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(CashierActivity.this);
                    String result = alipay.pay(results[1], true);
                    Log.d("wyg", "支付宝结果:" + result);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

            };

            // 在后台线程中调起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @Override
        public void onFail(String error) {

        }
    };

    /**
     * Passes the server's WeChat prepay fields straight to goToWX; a failure is only logged.
     */
    BaseTask.ResponseListener<CreateOrderResult> createOrderListener = new BaseTask.ResponseListener<CreateOrderResult>() {

        @Override
        public void onSuccess(CreateOrderResult createOrderResult) {
            Log.d("wyg", "创建订单成功:" + createOrderResult.toString());
            goToWX(createOrderResult);
        }

        @Override
        public void onFail(String error) {
            Log.d("wyg", "创建订单失败:" + error);
        }
    };

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw result string; only its status and memo are used below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CashierActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                        CashierActivity.this.startActivity(new Intent(CashierActivity.this,HomeActivity.class));
                    } else {
                        // This status only shows a waiting message and stays on this screen. Any
                        // other status shows the memo text from the SDK result.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CashierActivity.this, "支付结果确认中...", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("wyg", "支付宝状态码:" + resultStatus);
                            // 其他值判断为支付失败
                            Toast.makeText(CashierActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns true when the WeChat SDK reports the app as installed and supporting the API.
     * Otherwise it scans every installed package for com.tencent.mm, ignoring case, so an app that
     * is installed but not API-capable still counts as installed.
     */
    public  boolean isWeChatAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            return true;
        } else {
            PackageManager manager = context.getPackageManager();
            List<PackageInfo> pinfo = manager.getInstalledPackages(0);
            if(pinfo != null){
                for(int i=0;i<pinfo.size();i++){
                    String pn = pinfo.get(i).packageName;
                    if(pn.equalsIgnoreCase("com.tencent.mm")){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Registers the server-supplied app id before sending, then copies each signed field unchanged
     * from the order result into PayReq. sendReq hands control to the WeChat app, and the payment
     * outcome is not handled in this class.
     */
    private void goToWX(CreateOrderResult createOrderResult){
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, createOrderResult.getAppid(), false);
        wxApi.registerApp(createOrderResult.getAppid());
        PayReq payReq = new PayReq();
        payReq.appId = createOrderResult.getAppid();
        payReq.partnerId = createOrderResult.getPartnerid();
        payReq.prepayId = createOrderResult.getPrepayid();
        payReq.packageValue = createOrderResult.getPackageX();
        payReq.nonceStr = createOrderResult.getNoncestr();
        payReq.timeStamp = createOrderResult.getTimestamp();
        payReq.sign = createOrderResult.getSign();
        wxApi.sendReq(payReq);
    }
}
