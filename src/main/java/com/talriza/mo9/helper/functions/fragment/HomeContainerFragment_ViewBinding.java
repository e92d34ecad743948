/*
 * Links HomeContainerFragment's vpFunction field to the view with id vp_function, and clears that
 * link again. The constructor does the lookup, and unbind may succeed only once.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.customwidget.NoScrollViewPager;

public class HomeContainerFragment_ViewBinding implements Unbinder {
  private HomeContainerFragment target;

  @UiThread
  public HomeContainerFragment_ViewBinding(HomeContainerFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a NoScrollViewPager; the message names the field.
    target.vpFunction = Utils.findRequiredViewAsType(source, R.id.vp_function, "field 'vpFunction'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContainerFragment target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFunction = null;
  }
}
