/*
 * Binds LostFragment's web view and progress bar from a given root into its fields, with no click
 * handling. unbind() nulls both fields and may run once.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for LostFragment: looks up its 2 bound views; unbind reverses it.
 */
public class LostFragment_ViewBinding implements Unbinder {
    private LostFragment target;

    @UiThread
    public LostFragment_ViewBinding(LostFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view isn't of the requested class, so the
        // layout must contain webView and pb_feedback.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_feedback, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LostFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
    }
}
