package com.talriza.mo9.helper.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for PickNumberActivity: looks up its 3 bound views and sends clicks on
 * btn_last, btn_next to onViewClicked(); unbind reverses both.
 */
public class PickNumberActivity_ViewBinding implements Unbinder {
    private PickNumberActivity target;

    private View btnLastView;

    private View btnNextView;

    @UiThread
    public PickNumberActivity_ViewBinding(PickNumberActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickNumberActivity_ViewBinding(final PickNumberActivity target, View source) {
        this.target = target;

        View view;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_picknumber, "field 'mGridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_last, "field 'mBtnLast' and method 'onViewClicked'");
        target.mBtnLast = Utils.castView(view, R.id.btn_last, "field 'mBtnLast'", Button.class);
        btnLastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = view;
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
        PickNumberActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mBtnLast = null;
        target.mBtnNext = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        btnLastView.setOnClickListener(null);
        btnLastView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
