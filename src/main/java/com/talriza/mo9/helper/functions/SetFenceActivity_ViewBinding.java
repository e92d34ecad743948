/*
 * Binds SetFenceActivity's two fence buttons, each as a field and a click source for
 * onViewClicked, and binds its map view as a field. The decor-view constructor needs the layout
 * already set. Unbind nulls all three fields and both listeners and may run only once.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for SetFenceActivity: looks up its 3 bound views and sends clicks on
 * iv_bt_open_fence, iv_reset_fence to onViewClicked(); unbind reverses both.
 */
public class SetFenceActivity_ViewBinding implements Unbinder {
    private SetFenceActivity target;

    private View ivBtOpenFenceView;

    private View ivResetFenceView;

    @UiThread
    public SetFenceActivity_ViewBinding(SetFenceActivity target) {
        // Searches the decor view for all three ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetFenceActivity_ViewBinding(final SetFenceActivity target, View source) {
        this.target = target;

        View view;
        // One required lookup feeds both the field and the listener, so both refer to the same
        // view.
        view = Utils.findRequiredView(source, R.id.iv_bt_open_fence, "field 'ivBtOpenFence' and method 'onViewClicked'");
        target.ivBtOpenFence = Utils.castView(view, R.id.iv_bt_open_fence, "field 'ivBtOpenFence'", ImageView.class);
        ivBtOpenFenceView = view;
        // Both fence buttons reach the same handler, which must tell them apart by view id. The
        // debouncing listener drops a fast repeat tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reset_fence, "field 'ivResetFence' and method 'onViewClicked'");
        target.ivResetFence = Utils.castView(view, R.id.iv_reset_fence, "field 'ivResetFence'", ImageView.class);
        ivResetFenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The map id here is map_watch. A missing id throws after both button listeners are
        // already attached.
        target.mapWatch = Utils.findRequiredViewAsType(source, R.id.map_watch, "field 'mapWatch'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetFenceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a repeat call fails at the check above.
        this.target = null;

        target.ivBtOpenFence = null;
        target.ivResetFence = null;
        target.mapWatch = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivBtOpenFenceView.setOnClickListener(null);
        ivBtOpenFenceView = null;
        ivResetFenceView.setOnClickListener(null);
        ivResetFenceView = null;
    }
}
