/*
 * Binds ModifyPwdActivity's seven views into its fields and routes clicks on the two row layouts
 * and the finish button to onViewClicked with the clicked view. The image and edit-text views are
 * typed lookups only. Each clickable view is found first, then cast, then kept in this object's
 * fields, so that unbind can detach its listener after it nulls the activity's fields.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * ButterKnife binding for ModifyPwdActivity: looks up its 7 bound views and sends clicks on
 * rl_first, rl_second, btn_finish to onViewClicked(); unbind reverses both.
 */
public class ModifyPwdActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind uses this to refuse a second call.
     */
    private ModifyPwdActivity target;

    private View rlFirstView;

    private View rlSecondView;

    private View btnFinishView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines lookup and cast. It throws IllegalStateException naming
        // mIvMima1 if the id is absent or the view is not an ImageView.
        target.mIvMima1 = Utils.findRequiredViewAsType(source, R.id.iv_mima1, "field 'mIvMima1'", ImageView.class);
        target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_first, "field 'mRlFirst' and method 'onViewClicked'");
        // The whole row layout is the click target, stored as an AutoRelativeLayout.
        target.mRlFirst = Utils.castView(view, R.id.rl_first, "field 'mRlFirst'", AutoRelativeLayout.class);
        rlFirstView = view;
        // Debounced, so a second tap before the first is released does not call onViewClicked
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvMima2 = Utils.findRequiredViewAsType(source, R.id.iv_mima2, "field 'mIvMima2'", ImageView.class);
        target.mEtRepass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'mEtRepass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_second, "field 'mRlSecond' and method 'onViewClicked'");
        target.mRlSecond = Utils.castView(view, R.id.rl_second, "field 'mRlSecond'", AutoRelativeLayout.class);
        rlSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // If any lookup above throws, construction fails and the views already bound keep their
        // listeners, since no Unbinder is returned.
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
        target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
        btnFinishView = view;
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
        ModifyPwdActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's fields are cleared here, in the order the constructor set them.
        target.mIvMima1 = null;
        target.mEtPass = null;
        target.mRlFirst = null;
        target.mIvMima2 = null;
        target.mEtRepass = null;
        target.mRlSecond = null;
        target.mBtnFinish = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        rlFirstView.setOnClickListener(null);
        rlFirstView = null;
        rlSecondView.setOnClickListener(null);
        rlSecondView = null;
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
    }
}
