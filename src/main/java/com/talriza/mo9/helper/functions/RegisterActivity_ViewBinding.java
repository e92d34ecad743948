/*
 * Binds RegisterActivity's eight views and forwards clicks on the code field, the send-code text
 * and the register button to onViewClicked with the clicked view. The scroll view, root layout,
 * and phone, password and repeat-password fields are typed lookups with no listener. The three
 * clickable views are also held here, because unbind needs them to remove the listeners after it
 * clears the activity's eight fields; a second unbind throws.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.view.KeyboardLayout;

/**
 * ButterKnife binding for RegisterActivity: looks up its 8 bound views and sends clicks on
 * et_code, tv_sendCode, btn_register to onViewClicked(); unbind reverses both.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private RegisterActivity target;

    private View etCodeView;

    private View tvSendCodeView;

    private View btnRegisterView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong type throws IllegalStateException naming the field, so a layout
        // without scrollView fails at bind time rather than on first use.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", KeyboardLayout.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
        // The code input takes clicks as well as text, so onViewClicked receives et_code taps
        // along with the send-code and register taps.
        view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onViewClicked'");
        target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", EditText.class);
        etCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtRepass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'mEtRepass'", EditText.class);
        // The id tv_sendCode uses mixed case; the R.id name must match it exactly.
        view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'mTvSendCode' and method 'onViewClicked'");
        target.mTvSendCode = Utils.castView(view, R.id.tv_sendCode, "field 'mTvSendCode'", TextView.class);
        tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
        target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
        btnRegisterView = view;
        // Debounced: a click that comes before the previous one is released is dropped, so a quick
        // double tap registers once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the fields can be cleared through it after this.target is nulled.
        RegisterActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, including the five without listeners.
        target.mScrollView = null;
        target.mRoot = null;
        target.mEtPhone = null;
        target.mEtPass = null;
        target.mEtCode = null;
        target.mEtRepass = null;
        target.mTvSendCode = null;
        target.mBtnRegister = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        etCodeView.setOnClickListener(null);
        etCodeView = null;
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
    }
}
