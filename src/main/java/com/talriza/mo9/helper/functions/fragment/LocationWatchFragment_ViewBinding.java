/*
 * Sends clicks on iv_location_list, iv_fence and iv_to_navigation to one onViewClicked(View)
 * handler, without storing any of these views in fragment fields. The constructor attaches the
 * three listeners from a given root, and unbind() detaches them in the same order. A second
 * unbind() throws.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for LocationWatchFragment: sends clicks on iv_location_list, iv_fence,
 * iv_to_navigation to onViewClicked(); unbind reverses it.
 */
public class LocationWatchFragment_ViewBinding implements Unbinder {
    private LocationWatchFragment target;

    /**
     * These three references exist only so that unbind() can detach the listeners, because the
     * fragment keeps none of these views.
     */
    private View ivLocationListView;

    private View ivFenceView;

    private View ivToNavigationView;

    @UiThread
    public LocationWatchFragment_ViewBinding(final LocationWatchFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing. Any listeners attached before the failing
        // lookup stay attached.
        view = Utils.findRequiredView(source, R.id.iv_location_list, "method 'onViewClicked'");
        ivLocationListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same handler receives every click, so it must tell the views apart by p0,
                // for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fence, "method 'onViewClicked'");
        ivFenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_to_navigation, "method 'onViewClicked'");
        ivToNavigationView = view;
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
        // There are no fields to clear on the fragment, so target serves here only as the marker
        // that the binding is still live.
        LocationWatchFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivLocationListView.setOnClickListener(null);
        ivLocationListView = null;
        ivFenceView.setOnClickListener(null);
        ivFenceView = null;
        ivToNavigationView.setOnClickListener(null);
        ivToNavigationView = null;
    }
}
