/*
 * Binds four HomeFragment views from a given root into its fields and sends clicks on bt_bind and
 * v_link to the same onViewClicked(View), which must branch on the view it receives. Lookups
 * happen once in the constructor. unbind() clears the fields and both listeners, and it allows
 * only one call.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.customwidget.NoScrollViewPager;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * ButterKnife binding for HomeFragment: looks up its 4 bound views and sends clicks on bt_bind,
 * v_link to onViewClicked(); unbind reverses both.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * bt_bind and v_link have no field on the fragment, so these references are the only handles
     * unbind() has for removing their listeners.
     */
    private View btBindView;

    private View vLinkView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Reused for each clicked view; it is stored into its own field before the next lookup
        // overwrites it.
        View view;
        target.tlWatchUser = Utils.findRequiredViewAsType(source, R.id.tl_watch_user, "field 'tlWatchUser'", SlidingTabLayout.class);
        target.vpShow = Utils.findRequiredViewAsType(source, R.id.vp_show, "field 'vpShow'", NoScrollViewPager.class);
        target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitleLayout'", TopTitleLayout.class);
        target.lyUnbind = Utils.findRequiredViewAsType(source, R.id.ly_unbind, "field 'lyUnbind'", AutoRelativeLayout.class);
        // Only a listener is attached here, but a missing bt_bind still throws, and the message
        // names the method.
        view = Utils.findRequiredView(source, R.id.bt_bind, "method 'onViewClicked'");
        btBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, which is how the shared handler tells bt_bind from
                // v_link.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_link, "method 'onViewClicked'");
        vLinkView = view;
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
        HomeFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlWatchUser = null;
        target.vpShow = null;
        target.topTitleLayout = null;
        target.lyUnbind = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        btBindView.setOnClickListener(null);
        btBindView = null;
        vLinkView.setOnClickListener(null);
        vLinkView = null;
    }
}
