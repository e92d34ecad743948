/*
 * ButterKnife binding that assigns the activity's rgNavigationType from the view tree and clears
 * it again on unbind.
 */
package com.talriza.mo9.helper.functions.navigatioin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.customwidget.AutoRadioGroup;

public class RouteCalculateActivity_ViewBinding implements Unbinder {
    private RouteCalculateActivity target;

    @UiThread
    public RouteCalculateActivity_ViewBinding(RouteCalculateActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RouteCalculateActivity_ViewBinding(RouteCalculateActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not an AutoRadioGroup.
        target.rgNavigationType = Utils.findRequiredViewAsType(source, R.id.rg_navigation_type, "field 'rgNavigationType'", AutoRadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouteCalculateActivity target = this.target;
        // Because target is cleared below, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgNavigationType = null;
    }
}
