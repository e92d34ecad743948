/*
 * Binds ShareDetailActivity's return icon, banner and eight text views into its fields. Only the
 * return icon gets a click listener, and its handler takes no arguments, so onViewClicked cannot
 * tell which view was clicked. unbind clears all ten fields, then removes the one listener through
 * the reference kept in ivReturnView.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.youth.banner.Banner;

/**
 * ButterKnife binding for ShareDetailActivity: looks up its 10 bound views and sends clicks on
 * iv_return to onViewClicked(); unbind reverses both.
 */
public class ShareDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind relies on it.
     */
    private ShareDetailActivity target;

    /**
     * The only view this object keeps, because it is the only one with a listener to remove.
     */
    private View ivReturnView;

    @UiThread
    public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDetailActivity_ViewBinding(final ShareDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming mIvReturn if iv_return is missing from the layout,
        // before any other view is bound.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
        target.mIvReturn = Utils.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        ivReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is not passed on; the activity's handler must be the
                // no-argument form.
                target.onViewClicked();
            }
        });
        // The remaining nine views are typed lookups with no listener. Each throws, naming its
        // field, if the id is absent or the view is of another type.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDetailActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all ten fields, matching the constructor's assignments one for one.
        target.mIvReturn = null;
        target.mBanner = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mTvNew = null;
        target.mTvNumber = null;
        target.mTvLocation = null;
        target.mTvBrand = null;
        target.mTvModel = null;
        target.mTvTime = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
    }
}
