/*
 * Binds seven MyShareFragment views from a given root into its fields and sends clicks on
 * iv_return to the fragment's no-argument onViewClicked(). Lookups run once in the constructor, in
 * the order written. unbind() nulls every field and the return listener, and the instance cannot
 * be used for a second bind.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * ButterKnife binding for MyShareFragment: looks up its 7 bound views and sends clicks on
 * iv_return to onViewClicked(); unbind reverses both.
 */
public class MyShareFragment_ViewBinding implements Unbinder {
    private MyShareFragment target;

    private View ivReturnView;

    @UiThread
    public MyShareFragment_ViewBinding(final MyShareFragment target, View source) {
        this.target = target;

        View view;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", AutoRelativeLayout.class);
        // One lookup feeds both the ivReturn field and the listener. The description names both,
        // so the error for a missing view points at either use.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        ivReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, which works only because iv_return is the one
                // view wired to this handler.
                target.onViewClicked();
            }
        });
        // These two lookups come after the listener setup, so if either id is missing, the return
        // listener is already attached when the constructor throws.
        target.lvMyShare = Utils.findRequiredViewAsType(source, R.id.lv_my_share, "field 'lvMyShare'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShareFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.ivEmpty = null;
        target.rlIcon = null;
        target.ivReturn = null;
        target.lvMyShare = null;
        target.mRefreshLayout = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
    }
}
