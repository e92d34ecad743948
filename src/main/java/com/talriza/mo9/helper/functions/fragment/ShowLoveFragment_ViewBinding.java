/*
 * Binds ShowLoveFragment's title layout and four text items from a given root into its fields and
 * sends clicks on all four items to one onViewClicked(View). Each item view is looked up once,
 * cast into its field, kept by the binding and given a debouncing listener, in the order news,
 * help_old, interact, mall. unbind() nulls the five fields, then detaches the four listeners, and
 * allows a single call.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.TopTitleLayout;

/**
 * ButterKnife binding for ShowLoveFragment: looks up its 5 bound views and sends clicks on
 * tv_love_item_news, tv_love_item_help_old, tv_love_item_interact, tv_love_item_mall to
 * onViewClicked(); unbind reverses both.
 */
public class ShowLoveFragment_ViewBinding implements Unbinder {
    private ShowLoveFragment target;

    /**
     * These duplicate the four item fields on the fragment. unbind() nulls the fragment's copies
     * first and still needs these to remove the listeners.
     */
    private View tvLoveItemNewsView;

    private View tvLoveItemHelpOldView;

    private View tvLoveItemInteractView;

    private View tvLoveItemMallView;

    @UiThread
    public ShowLoveFragment_ViewBinding(final ShowLoveFragment target, View source) {
        this.target = target;

        View view;
        // top_title gets a field but no listener, so findRequiredViewAsType finds it and checks
        // its type in one call.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TopTitleLayout.class);
        // The description names both the field and the method, so the error for a missing
        // tv_love_item_news points to both uses.
        view = Utils.findRequiredView(source, R.id.tv_love_item_news, "field 'tvLoveItemNews' and method 'onViewClicked'");
        target.tvLoveItemNews = Utils.castView(view, R.id.tv_love_item_news, "field 'tvLoveItemNews'", TextView.class);
        tvLoveItemNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every item passes its own view as p0, the handler's only way to tell which of
                // the four was tapped.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_item_help_old, "field 'tvLoveItemHelpOld' and method 'onViewClicked'");
        target.tvLoveItemHelpOld = Utils.castView(view, R.id.tv_love_item_help_old, "field 'tvLoveItemHelpOld'", TextView.class);
        tvLoveItemHelpOldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_item_interact, "field 'tvLoveItemInteract' and method 'onViewClicked'");
        target.tvLoveItemInteract = Utils.castView(view, R.id.tv_love_item_interact, "field 'tvLoveItemInteract'", TextView.class);
        tvLoveItemInteractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A missing tv_love_item_mall throws after the three earlier listeners are attached and
        // their fields set.
        view = Utils.findRequiredView(source, R.id.tv_love_item_mall, "field 'tvLoveItemMall' and method 'onViewClicked'");
        target.tvLoveItemMall = Utils.castView(view, R.id.tv_love_item_mall, "field 'tvLoveItemMall'", TextView.class);
        tvLoveItemMallView = view;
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
        // Reading target into a local lets this.target be nulled before the clearing starts, so
        // any later call throws instead of clearing again.
        ShowLoveFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.tvLoveItemNews = null;
        target.tvLoveItemHelpOld = null;
        target.tvLoveItemInteract = null;
        target.tvLoveItemMall = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        tvLoveItemNewsView.setOnClickListener(null);
        tvLoveItemNewsView = null;
        tvLoveItemHelpOldView.setOnClickListener(null);
        tvLoveItemHelpOldView = null;
        tvLoveItemInteractView.setOnClickListener(null);
        tvLoveItemInteractView = null;
        tvLoveItemMallView.setOnClickListener(null);
        tvLoveItemMallView = null;
    }
}
