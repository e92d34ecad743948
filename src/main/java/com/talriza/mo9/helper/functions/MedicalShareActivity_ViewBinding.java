/*
 * Connects MedicalShareActivity to its layout. The constructor looks up the pager and the tab bar
 * by id and stores them in the activity's fields. unbind() clears those fields and the target
 * reference.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talriza.mo9.helper.R;

public class MedicalShareActivity_ViewBinding implements Unbinder {
  private MedicalShareActivity target;

  @UiThread
  public MedicalShareActivity_ViewBinding(MedicalShareActivity target) {
    // With no source view given, the lookups search the window's decor view, which covers the
    // whole content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalShareActivity_ViewBinding(MedicalShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // so both views must exist in the layout.
    target.vpShow = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vpShow'", ViewPager.class);
    target.mTlShare = Utils.findRequiredViewAsType(source, R.id.tl_share, "field 'mTlShare'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalShareActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws this exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpShow = null;
    target.mTlShare = null;
  }
}
