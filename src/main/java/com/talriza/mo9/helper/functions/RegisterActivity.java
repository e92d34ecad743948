/*
 * Handles phone-number registration: the user requests an SMS code, fills in the password,
 * confirmation and code, and submits. The activity itself listens for the SMS request, and a
 * successful reply starts a 60-second countdown on the send-code text. Registration uses a
 * separate BusinessUser with its own listener. On success that listener stores the phone, token
 * and auto-login flag, hands the login info to the app and opens HomeActivity. Input checks run
 * locally before any request, and failures are only logged or ignored.
 */
package com.talriza.mo9.helper.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.LoginInfo;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.TimeCount;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.KeyBoardUtils;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.view.KeyboardLayout;

public class RegisterActivity extends BaseTitleActivity implements BaseTask.ResponseListener<String> {
    public static final String TAG = "RegisterActivity";
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.root)
    KeyboardLayout mRoot;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_repass)
    EditText mEtRepass;
    @BindView(R.id.tv_sendCode)
    TextView mTvSendCode;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    /**
     * Used only for SMS code requests; its replies arrive in this activity's onSuccess and onFail.
     */
    private BusinessUser mBusinessUser;

    private void initView() {
        mBusinessUser = new BusinessUser(this, this, this);
    }

    /**
     * Registers a KeyBoardUtils layout listener on the root and the scroll view each time the code
     * field is tapped.
     */
    public void addLayoutListener() {
        KeyBoardUtils.addLayoutListener(this, mRoot, mScrollView);
    }

    private void sendVerificationCode() {
        String phoneNo = mEtPhone.getText().toString().trim();
        // Only the length is checked, so any trimmed input of 11 or more characters is sent, with
        // the purpose "reg".
        if (phoneNo.length() < 11) {
            ToastUtil.show(this, "请输入11位手机号码");
        } else {
            mBusinessUser.smsCode(phoneNo, "reg");
        }
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initView();
        initTopLayout();
    }

    private void initTopLayout() {
        this.topTitleLayout.getTitleIvReturn().setImageResource(R.drawable.fanhui_hei);
        this.topTitleLayout.setBackgroundColors(R.color.white);
        this.topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideInput(v);
                finish();
            }
        });
    }

    /**
     * Hides the soft keyboard tied to the tapped view's window before the activity finishes.
     */
    private void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_auth_code;
    }

    private TimeCount timeCount;

    @Override
    public void onSuccess(String str) {
        Log.e(TAG, "信息：" + str);
        // The first comma-separated field of the reply is a request code, and only the SMS-code
        // request starts the countdown. That countdown runs from 60000 ms in 1000 ms steps on
        // mTvSendCode.
        int code = Integer.valueOf(str.split(",")[0]);
        if (code == Constants.RequestCode.USER_SMSCODE) {
            timeCount = new TimeCount(60000, 1000, mTvSendCode);
            timeCount.start();
        }
    }

    @Override
    public void onFail(String errMessage) {
        Log.e(TAG, "错误信息：" + errMessage);
    }

    private void register() {
        String phone = mEtPhone.getText().toString().trim();
        String pass = mEtPass.getText().toString().trim();
        String repass = mEtRepass.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // Checks run in order, and only the first failing one is shown. For example, a 6-character
        // password with a different confirmation reports the mismatch, and the code is not
        // checked.
        if (phone.length() < 11) {
            ToastUtil.show(this, "请输入11位手机号码");
        } else if (pass.length() < 6) {
            ToastUtil.show(this, "请输入6-14位密码");
        } else if (repass.length() < 6) {
            ToastUtil.show(this, "请再次输入密码");
        } else if (!pass.equals(repass)) {
            ToastUtil.show(this, "两次密码不一致，请重新输入");
        } else if (code.length() < 4) {
            ToastUtil.show(this, "请输入验证码");
        } else {
            register(phone, pass, code);
        }
    }

    /**
     * A new BusinessUser is created here so that the LoginInfo reply goes to this inline listener
     * rather than to the activity's String listener.
     */
    private void register(final String mobile, String password, String yzm) {
        BusinessUser businessUser = new BusinessUser(this, this, new BaseTask.ResponseListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo o) {
                //保存当前用户
                normalPreferencesUtil.put("userName", mEtPhone.getText().toString().trim());
                normalPreferencesUtil.put("pwd", ""); // the password is not kept; the token logs in next time
                // The saved username is read from the phone field again rather than taken from
                // mobile. The token and auto-login flag are stored before the app gets the login
                // info and home opens.
                normalPreferencesUtil.put("LOGIN_TOKEN", o.getToken());
                normalPreferencesUtil.put("AUTO_LOGIN", true);

                TalrizaApp.getInstance().setLoginBean(o);
                ToastUtil.show(RegisterActivity.this, "恭喜您，注册成功。");
                startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                finish();
            }

            @Override
            public void onFail(String s) {

            }
        });
        businessUser.register(mobile, password, yzm);
    }

    @OnClick({R.id.et_code, R.id.tv_sendCode, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_code:
                addLayoutListener();
                break;
            case R.id.tv_sendCode:
                sendVerificationCode();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

}
