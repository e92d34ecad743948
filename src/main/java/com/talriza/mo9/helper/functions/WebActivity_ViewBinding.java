/*
 * Fills WebActivity's progress bar and web view fields from the layout and nulls them on unbind.
 * It attaches no listeners.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solribex.library.tbs.TbsBridgeWebView;
import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for WebActivity: looks up its 2 bound views; unbind reverses it.
 */
public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Roots the search at the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_feedback, "field 'mProgressBar'", ProgressBar.class);
        // Throws unless the view under webView is a TbsBridgeWebView, naming mWebView in the
        // message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", TbsBridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes a second unbind throw at the check above.
        this.target = null;

        target.mProgressBar = null;
        target.mWebView = null;
    }
}
