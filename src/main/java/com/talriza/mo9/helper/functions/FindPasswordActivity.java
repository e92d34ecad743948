/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits it for checking. Both requests go through a single BusinessUser whose listener is this
 * activity, so onSuccess tells the responses apart by the status at the start of each one. isNull
 * validates the fields and also stores the trimmed phone and code. onSuccess later forwards those
 * stored values to ModifyPwdActivity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.TimeCount;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

public class FindPasswordActivity extends BaseTitleActivity implements BaseTask.ResponseListener<String> {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_sendCode)
    TextView mTvSendCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Built once in onCreatOverride with this activity as its response listener.
     */
    private BusinessUser mBusinessUser; //用户相关接口
    private String phone; //手机号
    private String verificationCode; //验证码

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The activity serves as both context and listener, so results of smsCode and checkCode
        // both arrive in onSuccess or onFail.
        mBusinessUser = new BusinessUser(this, this, this);
        initTopLayout();

    }

    /**
     * 初始化标题栏
     */
    private void initTopLayout() {
        topTitleLayout.getTitleIvReturn().setImageResource(R.drawable.fanhui_hei);
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard for this window before finishing.
                hideInput(v);
                finish();
            }
        });

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_find_passwrod;
    }

    @OnClick({R.id.tv_sendCode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendCode:
                // Only the phone is checked here. The countdown starts as soon as the request is
                // issued, without waiting for its result.
                if (!isNull(true)) {
                    if (mBusinessUser != null){
                        mBusinessUser.smsCode(phone, "back");
                        //设置按钮倒计时
                        new TimeCount(60000,1000,mTvSendCode).start();
                    }

                }
                break;
            case R.id.btn_next:
                if (!isNull(false)) {
                    // isNull has just refreshed phone and verificationCode, so the values checked
                    // here are the ones later passed on.
                    mBusinessUser.checkCode(phone, verificationCode);
                }
                break;
        }
    }

    /**
     * 校验输入，不合法时提示并返回 true
     *
     * @param isSend true 只校验手机号（发送验证码），false 同时校验验证码
     * @return 输入是否不合法
     */
    private boolean isNull(boolean isSend){
        // Both fields are read on every call, even when only the phone is validated, so the stored
        // code always reflects the latest click.
        phone = mEtPhone.getText().toString().trim();
        verificationCode = mEtCode.getText().toString().trim();

        if(isSend){
            // Only the length is checked: any 11 characters after trimming pass, while 10 or 12
            // fail.
            if (phone.length() !=11 ) {
                ToastUtil.show(FindPasswordActivity.this, "请输入11位手机号");
                return true;
            }
        }else{
            if (phone.length() !=11 ) {
                ToastUtil.show(FindPasswordActivity.this, "请输入11位手机号");
                return true;
            }
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtil.show(FindPasswordActivity.this, "请输入验证码");
                return true;
            }
        }
        return false;

    }

    @Override
    public void onSuccess(String s) {
        Log.e("resulttt","找回密码："+s);
        // The response is comma-separated with an integer status first, e.g. "1004,..."
        // (USER_SMSCODE) means the code was sent. Any other status is taken as a passed check. A
        // non-numeric first field makes Integer.valueOf throw.
        String state = s.split(",")[0];
        if(Integer.valueOf(state) == Constants.RequestCode.USER_SMSCODE){
            ToastUtil.show(FindPasswordActivity.this, "发送验证码成功");
        }else {
            // Carries the code and phone captured by the latest isNull call, which are the values
            // that were just checked.
            Intent intent = new Intent(this, ModifyPwdActivity.class);
            intent.putExtra("code", verificationCode);
            intent.putExtra("phone",phone);
            startActivity(intent);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param v
     */
    private void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    @Override
    public void onFail(String errMessage) {
        // Shows the error text for either request; nothing else changes.
        ToastUtil.show(this,errMessage);
    }

}
