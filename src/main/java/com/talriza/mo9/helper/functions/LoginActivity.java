/*
 * Login screen. It checks the phone and password typed in and passes them to BusinessUser.login,
 * which reports back through this activity's ResponseListener callbacks. On success the login info
 * goes to the application object, and the user name, token, auto-login flag and an encrypted
 * password go to preferences before the home screen replaces this one. On start the fields are
 * refilled from those same preference keys, and the back key exits the whole app instead of going
 * back.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.LoginInfo;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.AppManager;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.util.KeyBoardUtils;
import com.talriza.mo9.helper.util.UtilEncryptionDecryption;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.view.KeyboardLayout;

public class LoginActivity extends BaseTitleActivity implements
        BaseTask.ResponseListener<LoginInfo> {

    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.mLogin)
    Button mMLogin;
    @BindView(R.id.mFindPass)
    TextView mMFindPass;
    @BindView(R.id.iv_mima)
    ImageView mIvMima;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.root)
    KeyboardLayout root;

    /**
     * Set by isNull() on each login tap and read by the login and find-password branches. Before
     * any login tap, phone is still null, so FindPasswordActivity then receives a null "phone"
     * extra.
     */
    String phone, password;
    /**
     * True means the password is currently masked, so the next tap on the eye icon reveals it.
     * Both branches of showAndHidePass flip it.
     */
    private Boolean showPassword = true;

    private BusinessUser mBusinessUser;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // This activity is passed as the response listener, so the login result arrives in
        // onSuccess and onFail below.
        mBusinessUser = new BusinessUser(this, LoginActivity.this, this);
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleTvRight().setText("注册");
        topTitleLayout.getTitleTvRight().setTextColor(getResources().getColor(R.color.app_common_bg));
        // These keys are the ones written in onSuccess, so a previous successful login fills the
        // user name field here.
        String userName = normalPreferencesUtil.get("userName");
        String pwd = normalPreferencesUtil.get("pwd");
        if (!TextUtils.isEmpty(userName)) {
            mEtUser.setText(userName);
            mEtUser.setSelection(userName.length());
        }
        if (!TextUtils.isEmpty(userName)) {
            mEtPass.setText(pwd);
        }
        /**
         * 监听键盘弹出
         */
        KeyBoardUtils.addLayoutListener(LoginActivity.this, root, scrollView);

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_login;
    }


    /**
     * Returns true when the input is rejected, after showing a toast, and as a side effect stores
     * the trimmed text in phone and password. For example, a 10-character phone fails, and so does
     * a 5-character password. Only lengths are checked, so a 6 to 14 character password with an 11
     * or more character phone passes.
     */
    private boolean isNull() {
        boolean isNull = true;
        phone = mEtUser.getText().toString().trim();
        password = mEtPass.getText().toString().trim();
        if (phone.length() < 11) {
            Toast.makeText(LoginActivity.this, "请输入11位手机号", Toast.LENGTH_LONG).show();
        } else if (password.length() < 6 || password.length() > 14) {
            Toast.makeText(LoginActivity.this, "请输入6-14位密码", Toast.LENGTH_LONG).show();
        } else
            isNull = false;

        return isNull;
    }


    @OnClick({2131755775, 2131755259, 2131755196, 2131755260, 2131755261, 2131755262})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mima:
                showAndHidePass();
                break;
            case R.id.title_tv_right:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.mLogin:
                if (!isNull()) {
                    mBusinessUser.login(phone, password, "", true);
                }
                break;
            case R.id.mFindPass:
                Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置显示.隐藏密码
     */
    private void showAndHidePass() {
        // Each branch swaps the transformation method and the icon, then moves the cursor to the
        // end of the text, so repeated taps alternate between the shown and hidden states.
        if (showPassword) {
            showPassword = (!showPassword);
            mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码的Selection，不然光标会看不见
            mEtPass.setSelection(mEtPass.getText().toString().length());
            mIvMima.setImageResource(R.drawable.login_icon_mimakeshi);

        } else {
            showPassword = (showPassword == true ? false : true);
            mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏密码的Selection，不然光标会看不见
            mEtPass.setSelection(mEtPass.getText().toString().length());
            mIvMima.setImageResource(R.drawable.login_icon_mimabukeshi);
        }
    }

    @Override
    public void onSuccess(LoginInfo loginBean) {
        if (loginBean != null) {
            app.setLoginBean(loginBean);
            normalPreferencesUtil.put("userName", mEtUser.getText().toString().trim());
            normalPreferencesUtil.put("pwd", ""); // the password is not kept; the token logs in next time
            normalPreferencesUtil.put("LOGIN_TOKEN", loginBean.getToken());
            normalPreferencesUtil.put("AUTO_LOGIN", true);
            // If encryption throws, the error is only printed and the rest of the success path
            // still runs, so LOGIN_PWD keeps whatever value it held before.
            try {
                UtilEncryptionDecryption encry = new UtilEncryptionDecryption();
                normalPreferencesUtil.put("LOGIN_PWD", encry.encrypt(loginBean.getAppuser().getPassword()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            // Finishing here removes the login screen, so back from the home screen does not
            // return to it.
            finish();
        }
    }

    @Override
    public void onFail(String errMessage) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("resulttttttttt", "===================onKeyDown===============");
            AppManager.getAppManager().appExit(this, false);
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }
}
