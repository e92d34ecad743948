/*
 * Binds NaviActivity's view pager, bottom layout and welcome button from a view tree, and routes
 * clicks on the button through a debouncing listener to onBtnBottomClick. unbind clears the
 * activity's fields and the listener, and it may only run once.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoLinearLayout;

public class NaviActivity_ViewBinding implements Unbinder {
  private NaviActivity target;

  private View btnWelcomeView;

  @UiThread
  public NaviActivity_ViewBinding(NaviActivity target) {
    // Uses the window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NaviActivity_ViewBinding(final NaviActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, if the view is missing or has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'mLinearLayout'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_welcome, "field 'mBtnBottom' and method 'onBtnBottomClick'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_welcome, "field 'mBtnBottom'", ImageView.class);
    // Kept so unbind can remove the click listener.
    btnWelcomeView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBottomClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NaviActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLinearLayout = null;
    target.mBtnBottom = null;

    // Removing the listener stops later clicks from reaching the released activity.
    btnWelcomeView.setOnClickListener(null);
    btnWelcomeView = null;
  }
}
