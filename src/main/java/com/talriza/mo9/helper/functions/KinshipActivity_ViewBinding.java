/*
 * Binds KinshipActivity's two image buttons as fields and routes clicks on both to one handler.
 * Unbind nulls the fields, then removes the listeners, and throws if the bindings are already
 * cleared.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for KinshipActivity: looks up its 2 bound views and sends clicks on
 * iv_calculator, iv_aerzi to onViewClicked(); unbind reverses both.
 */
public class KinshipActivity_ViewBinding implements Unbinder {
    private KinshipActivity target;

    private View ivCalculatorView;

    private View ivAerziView;

    @UiThread
    public KinshipActivity_ViewBinding(KinshipActivity target) {
        // Searches the decor view, so the activity's layout must be set before this binding is
        // built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KinshipActivity_ViewBinding(final KinshipActivity target, View source) {
        this.target = target;

        View view;
        // This is a required lookup: an absent id throws with this description, which names both
        // the field and the method.
        view = Utils.findRequiredView(source, R.id.iv_calculator, "field 'mIvCalculator' and method 'onViewClicked'");
        target.mIvCalculator = Utils.castView(view, R.id.iv_calculator, "field 'mIvCalculator'", ImageView.class);
        ivCalculatorView = view;
        // The handler serves both buttons and must branch on the view's id. Debouncing collapses a
        // fast double tap into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_aerzi, "field 'mIvAerzi' and method 'onViewClicked'");
        target.mIvAerzi = Utils.castView(view, R.id.iv_aerzi, "field 'mIvAerzi'", ImageView.class);
        ivAerziView = view;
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
        KinshipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.mIvCalculator = null;
        target.mIvAerzi = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivCalculatorView.setOnClickListener(null);
        // Dropping the view reference too leaves the binding holding nothing after unbind.
        ivCalculatorView = null;
        ivAerziView.setOnClickListener(null);
        ivAerziView = null;
    }
}
