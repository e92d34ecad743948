/*
 * Connects HomeActivity's tab bar, non-swipeable pager and root layout to fields, along with one
 * side-menu text item. It also hooks six side-menu and check-in items to one click handler. Only
 * the order item is both a field and a click source. The other five are click-only and are kept
 * here only so that unbind can detach them. The layout must be in place before construction
 * because every lookup throws on a missing id, and unbind may run only once.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.customwidget.NoScrollViewPager;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * ButterKnife binding for HomeActivity: looks up its 4 bound views and sends clicks on
 * tv_home_side_item_order, tv_home_side_item_myinfo, tv_home_side_item_update,
 * tv_home_side_item_advise, tv_home_side_item_about, tv_checkin to onViewClicked(); unbind
 * reverses both.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View tvHomeSideItemOrderView;

    private View tvHomeSideItemMyinfoView;

    private View tvHomeSideItemUpdateView;

    private View tvHomeSideItemAdviseView;

    private View tvHomeSideItemAboutView;

    private View tvCheckinView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        target.tlWatchUser = Utils.findRequiredViewAsType(source, R.id.tl_watch_user, "field 'tlWatchUser'", CommonTabLayout.class);
        // The view under vp_show must be a NoScrollViewPager, so its pages change only from code.
        target.vpShow = Utils.findRequiredViewAsType(source, R.id.vp_show, "field 'vpShow'", NoScrollViewPager.class);
        // This item is stored as mTvPoint while also taking clicks, so the activity gets both a
        // TextView reference and the item's clicks.
        view = Utils.findRequiredView(source, R.id.tv_home_side_item_order, "field 'mTvPoint' and method 'onViewClicked'");
        target.mTvPoint = Utils.castView(view, R.id.tv_home_side_item_order, "field 'mTvPoint'", TextView.class);
        tvHomeSideItemOrderView = view;
        // All six items call the same onViewClicked, which has to branch on the clicked view's id.
        // The debouncing listener lets a quick double tap through once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This lookup sits between click items. If activity_home is missing, the order item's
        // listener is already attached when the exception is thrown.
        target.mActivityHome = Utils.findRequiredViewAsType(source, R.id.activity_home, "field 'mActivityHome'", AutoRelativeLayout.class);
        // Click-only: the description names just the method, and no activity field receives this
        // view.
        view = Utils.findRequiredView(source, R.id.tv_home_side_item_myinfo, "method 'onViewClicked'");
        tvHomeSideItemMyinfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_side_item_update, "method 'onViewClicked'");
        tvHomeSideItemUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_side_item_advise, "method 'onViewClicked'");
        tvHomeSideItemAdviseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_side_item_about, "method 'onViewClicked'");
        tvHomeSideItemAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The check-in item is outside the tv_home_side_item ids but shares the same handler.
        view = Utils.findRequiredView(source, R.id.tv_checkin, "method 'onViewClicked'");
        tvCheckinView = view;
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
        HomeActivity target = this.target;
        // An earlier unbind nulled target, so a second call fails here rather than nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlWatchUser = null;
        target.vpShow = null;
        target.mTvPoint = null;
        target.mActivityHome = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        tvHomeSideItemOrderView.setOnClickListener(null);
        tvHomeSideItemOrderView = null;
        tvHomeSideItemMyinfoView.setOnClickListener(null);
        tvHomeSideItemMyinfoView = null;
        tvHomeSideItemUpdateView.setOnClickListener(null);
        tvHomeSideItemUpdateView = null;
        tvHomeSideItemAdviseView.setOnClickListener(null);
        tvHomeSideItemAdviseView = null;
        tvHomeSideItemAboutView.setOnClickListener(null);
        tvHomeSideItemAboutView = null;
        tvCheckinView.setOnClickListener(null);
        tvCheckinView = null;
    }
}
