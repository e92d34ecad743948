/*
 * Last step of password reset. It reads the verification code and phone number from the Intent
 * that started it, checks the new password typed twice, and sends code, new password and phone
 * through BusinessUser.findPwd. On success it shows a toast and goes back to the login screen.
 * Each password field has its own show/hide toggle.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoRelativeLayout;

public class ModifyPwdActivity extends BaseTitleActivity implements BaseTask.ResponseListener<String> {

    @BindView(R.id.iv_mima1)
    ImageView mIvMima1;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.rl_first)
    AutoRelativeLayout mRlFirst;
    @BindView(R.id.iv_mima2)
    ImageView mIvMima2;
    @BindView(R.id.et_repass)
    EditText mEtRepass;
    @BindView(R.id.rl_second)
    AutoRelativeLayout mRlSecond;
    @BindView(R.id.btn_finish)
    Button mBtnFinish;

    private BusinessUser mBusinessUser;

    /**
     * Set once from the starting Intent and passed on unchanged to findPwd. If an extra is
     * missing, the value is null.
     */
    private String verificationCode, phone; //验证码,手机
    private String newPwd, reNewPwd;
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        getData();
        mBusinessUser = new BusinessUser(this,ModifyPwdActivity.this,this);
        initTopLayout();

    }

    private void getData() {
        verificationCode = getIntent().getStringExtra("code");
        phone=getIntent().getStringExtra("phone");
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_modify_pwd;
    }

    private void initTopLayout() {
        topTitleLayout.getTitleIvReturn().setImageResource(R.drawable.fanhui_hei);
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.rl_first, R.id.rl_second, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_first:
                showAndHidePass(mEtPass, mIvMima1);
                break;
            case R.id.rl_second:
                showAndHidePass(mEtRepass, mIvMima2);
                break;
            case R.id.btn_finish:
                // newPwd is only set inside isNull(), so the call must come after that check runs
                // in the same click.
                if (!isNull())
                    mBusinessUser.findPwd(verificationCode,newPwd,phone);
                break;
        }
    }

    /**
     * Returns true and shows a toast when the input is rejected, otherwise false with newPwd and
     * reNewPwd filled. For example, an empty field gives the "cannot be empty" toast, "abc12"
     * gives the length toast, and "abc123" with "abc124" gives the mismatch toast. Only the
     * minimum length of 6 is compared.
     */
    private boolean isNull() {
        boolean isNull = true;
        newPwd = mEtPass.getText().toString().trim();
        reNewPwd = mEtRepass.getText().toString().trim();
        if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(reNewPwd)) {
            if (newPwd.length() >= 6 && reNewPwd.length() >= 6) {
                if (!newPwd.equals(reNewPwd))
                    ToastUtil.show(ModifyPwdActivity.this, "两次密码不一致");
                else isNull = false;
            } else ToastUtil.show(ModifyPwdActivity.this, "密码为6-14位");

        } else ToastUtil.show(ModifyPwdActivity.this, "密码不能为空");

        return isNull;
    }

    /**
     * The field's current input type decides the direction: if it is not the visible-password type
     * it becomes visible, otherwise it goes back to masked, with the eye icon swapped to match.
     */
    private void showAndHidePass(EditText editText, ImageView eyeIcon) {
        if (editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            eyeIcon.setImageResource(R.drawable.wangjimima_icon_mimakejian);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            eyeIcon.setImageResource(R.drawable.wangjimima_icon_mimabukejian);
        }
        // Changing the input type can move the cursor, so it is put back at the end. This is
        // skipped for empty text.
        String pwds = editText.getText().toString();
        if (!TextUtils.isEmpty(pwds))
            editText.setSelection(pwds.length());
    }

    @Override
    public void onSuccess(String response) {
        Log.d("ModifyPwdActivity", response);
        ToastUtil.show(this, "设置成功，请重新登录");
        startActivity(new Intent(ModifyPwdActivity.this,LoginActivity.class));
        finish();
    }

    @Override
    public void onFail(String errMessage) {

    }
}
