/*
 * Binds HistoryLocationActivity's three image buttons, each to a field and to the shared
 * onViewClicked handler, and binds the map view as a field. Unbind nulls the four fields and then
 * detaches the three listeners. A repeat call throws.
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
 * ButterKnife binding for HistoryLocationActivity: looks up its 4 bound views and sends clicks on
 * iv_one, iv_two, iv_three to onViewClicked(); unbind reverses both.
 */
public class HistoryLocationActivity_ViewBinding implements Unbinder {
    private HistoryLocationActivity target;

    private View ivOneView;

    private View ivTwoView;

    private View ivThreeView;

    @UiThread
    public HistoryLocationActivity_ViewBinding(HistoryLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryLocationActivity_ViewBinding(final HistoryLocationActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener, so mIvOne is the same view whose
        // clicks reach the handler.
        view = Utils.findRequiredView(source, R.id.iv_one, "field 'mIvOne' and method 'onViewClicked'");
        // castView throws if the view under iv_one is not an ImageView, naming the field in the
        // message.
        target.mIvOne = Utils.castView(view, R.id.iv_one, "field 'mIvOne'", ImageView.class);
        ivOneView = view;
        // All three buttons send their clicks here, so the handler has to branch on the clicked
        // view's id. Debouncing collapses a fast double tap into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_two, "field 'mIvTwo' and method 'onViewClicked'");
        target.mIvTwo = Utils.castView(view, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
        ivTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_three, "field 'mIvThree' and method 'onViewClicked'");
        target.mIvThree = Utils.castView(view, R.id.iv_three, "field 'mIvThree'", ImageView.class);
        ivThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The map is bound after the buttons and gets no listener. If its id is missing from the
        // layout, the exception comes after the button listeners are already set.
        target.mapWatch = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapWatch'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvOne = null;
        target.mIvTwo = null;
        target.mIvThree = null;
        // After these lines the activity's fields are null, so activity code that runs after
        // unbind must not read them.
        target.mapWatch = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivOneView.setOnClickListener(null);
        ivOneView = null;
        ivTwoView.setOnClickListener(null);
        ivTwoView = null;
        ivThreeView.setOnClickListener(null);
        ivThreeView = null;
    }
}
