/*
 * ButterKnife binding for WearSettingFragment. The constructor assigns the required tv_test view
 * to tvTest. unbind nulls that field and the target, so a second call throws
 * IllegalStateException.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

public class WearSettingFragment_ViewBinding implements Unbinder {
  private WearSettingFragment target;

  @UiThread
  public WearSettingFragment_ViewBinding(WearSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no tv_test view.
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WearSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTest = null;
  }
}
