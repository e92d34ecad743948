/*
 * Connects BindManagerActivity's annotated fields and its helper-icon click handler to the views
 * in the layout. Each view is looked up by id under a root view, which is the window's decor view
 * when only the activity is given. A missing view or a wrong type fails through Utils when
 * binding. The helper icon gets a debouncing listener that calls onViewClicked. unbind clears
 * every field and the listener.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoLinearLayout;

public class BindManagerActivity_ViewBinding implements Unbinder {
    private BindManagerActivity target;

    /**
     * This reference is kept only so unbind can remove the click listener it set.
     */
    private View ivHelperView;

    @UiThread
    public BindManagerActivity_ViewBinding(BindManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindManagerActivity_ViewBinding(final BindManagerActivity target, View source) {
        this.target = target;

        target.tvContactTel = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'tvContactTel'", TextView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.tvContactRelation = Utils.findRequiredViewAsType(source, R.id.tv_contact_relation, "field 'tvContactRelation'", TextView.class);
        target.lvCommonManager = Utils.findRequiredViewAsType(source, R.id.lv_common_manager, "field 'lvCommonManager'", ListView.class);
        target.lyManager = Utils.findRequiredViewAsType(source, R.id.ly_manager, "field 'lyManager'", AutoLinearLayout.class);
        target.rfSwipeLy = Utils.findRequiredViewAsType(source, R.id.rf_swipe_ly, "field 'rfSwipeLy'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_helper, "method 'onViewClicked'");
        ivHelperView = view;
        // Repeated fast taps are filtered by the debouncing listener before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindManagerActivity target = this.target;
        // A second unbind call fails here, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContactTel = null;
        target.tvContactName = null;
        target.tvContactRelation = null;
        target.lvCommonManager = null;
        target.lyManager = null;
        target.rfSwipeLy = null;

        ivHelperView.setOnClickListener(null);
        ivHelperView = null;
    }
}
