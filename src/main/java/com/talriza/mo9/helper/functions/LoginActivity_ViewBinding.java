/*
 * Binds LoginActivity's views into its fields and forwards clicks to its onViewClicked handler,
 * then undoes both in unbind. The constructor looks up each id under the source view. The six
 * clickable views are stored on the activity and in this object's own fields, and each gets a
 * listener that passes the clicked view to onViewClicked. scrollView and root are only stored.
 * unbind reads this object's fields to detach the listeners, so it works only after a successful
 * construction, and only once.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.view.KeyboardLayout;

/**
 * ButterKnife binding for LoginActivity: looks up its 7 bound views and sends clicks on
 * title_tv_right, mFindPass, iv_mima, mLogin, et_pass, et_user to onViewClicked(); unbind reverses
 * both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    private LoginActivity target;

    /**
     * Kept here because title_tv_right has no field on the activity, so this reference is the only
     * way unbind can reach the view to remove its listener.
     */
    private View titleTvRightView;

    private View mFindPassView;

    private View ivMimaView;

    private View mLoginView;

    private View etPassView;

    private View etUserView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The listeners below call the final target parameter, not this.target, so nulling this.target
     * in unbind does not stop them; only removing the listeners does.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing under source; the
        // quoted text names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'onViewClicked'");
        titleTvRightView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been released on the main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFindPass, "field 'mMFindPass' and method 'onViewClicked'");
        // castView fails with mMFindPass named in its message if the view is not a TextView,
        // instead of a bare ClassCastException on first use.
        target.mMFindPass = Utils.castView(view, R.id.mFindPass, "field 'mMFindPass'", TextView.class);
        mFindPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mima, "field 'mIvMima' and method 'onViewClicked'");
        target.mIvMima = Utils.castView(view, R.id.iv_mima, "field 'mIvMima'", ImageView.class);
        ivMimaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLogin, "field 'mMLogin' and method 'onViewClicked'");
        target.mMLogin = Utils.castView(view, R.id.mLogin, "field 'mMLogin'", Button.class);
        mLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both edit texts forward clicks too, so onViewClicked must handle the et_pass and et_user
        // ids besides the buttons and icons.
        view = Utils.findRequiredView(source, R.id.et_pass, "field 'mEtPass' and method 'onViewClicked'");
        target.mEtPass = Utils.castView(view, R.id.et_pass, "field 'mEtPass'", EditText.class);
        etPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_user, "field 'mEtUser' and method 'onViewClicked'");
        target.mEtUser = Utils.castView(view, R.id.et_user, "field 'mEtUser'", EditText.class);
        etUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two are only stored, with no listener, so unbind only nulls them.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", KeyboardLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the check above.
        this.target = null;

        // Nulls every activity field set in the constructor; code that reads them after unbind
        // gets null.
        target.mEtUser = null;
        target.mEtPass = null;
        target.mMLogin = null;
        target.mMFindPass = null;
        target.mIvMima = null;
        target.scrollView = null;
        target.root = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        titleTvRightView.setOnClickListener(null);
        titleTvRightView = null;
        mFindPassView.setOnClickListener(null);
        mFindPassView = null;
        ivMimaView.setOnClickListener(null);
        ivMimaView = null;
        mLoginView.setOnClickListener(null);
        mLoginView = null;
        etPassView.setOnClickListener(null);
        etPassView = null;
        etUserView.setOnClickListener(null);
        etUserView = null;
    }
}
