/*
 * Fills H5Activity's web view, progress bar and image fields from the layout and clears them on
 * unbind. No listeners are set, so unbind only nulls the fields.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for H5Activity: looks up its 3 bound views; unbind reverses it.
 */
public class H5Activity_ViewBinding implements Unbinder {
    private H5Activity target;

    @UiThread
    public H5Activity_ViewBinding(H5Activity target) {
        // Uses the window's decor view as the search root, so the layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5Activity_ViewBinding(H5Activity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or holds another type, so a layout missing any of
        // the three views fails here.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_feedback, "field 'mProgressBar'", ProgressBar.class);
        target.ivFeedbackYijian = Utils.findRequiredViewAsType(source, R.id.iv_feedback_yijian, "field 'ivFeedbackYijian'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
        target.ivFeedbackYijian = null;
    }
}
