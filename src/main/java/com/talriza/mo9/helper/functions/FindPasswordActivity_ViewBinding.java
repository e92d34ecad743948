/*
 * Wires FindPasswordActivity's views into its fields and its click handler, and unbind undoes
 * both. The layout must already be in the source hierarchy when this is built, because every
 * lookup is required. The stored view references exist only so that unbind can detach the
 * listeners set here. Call unbind at most once; afterwards the target's fields are null.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for FindPasswordActivity: looks up its 4 bound views and sends clicks on
 * tv_sendCode, btn_next to onViewClicked(); unbind reverses both.
 */
public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and doubles as the flag that makes a second unbind throw.
     */
    private FindPasswordActivity target;

    private View tvSendCodeView;

    private View btnNextView;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, throws, and this description names the field in
        // the message.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'mTvSendCode' and method 'onViewClicked'");
        target.mTvSendCode = Utils.castView(view, R.id.tv_sendCode, "field 'mTvSendCode'", TextView.class);
        tvSendCodeView = view;
        // Both views share one handler, which must tell them apart by the passed view's id. The
        // debouncing listener lets a fast double tap through only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = view;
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
        FindPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvSendCode = null;
        target.mBtnNext = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
