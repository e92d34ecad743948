/*
 * Looks up PointRuleActivity's two rule lists by id under a root view and assigns them to its
 * fields, failing if either is missing or is not a MyListView. unbind nulls both fields and clears
 * the target, so a second unbind throws.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.communication.widget.MyListView;

public class PointRuleActivity_ViewBinding implements Unbinder {
  private PointRuleActivity target;

  @UiThread
  public PointRuleActivity_ViewBinding(PointRuleActivity target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointRuleActivity_ViewBinding(PointRuleActivity target, View source) {
    this.target = target;

    target.mLvRules = Utils.findRequiredViewAsType(source, R.id.lv_rules, "field 'mLvRules'", MyListView.class);
    target.mLvRank = Utils.findRequiredViewAsType(source, R.id.lv_rank, "field 'mLvRank'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRules = null;
    target.mLvRank = null;
  }
}
