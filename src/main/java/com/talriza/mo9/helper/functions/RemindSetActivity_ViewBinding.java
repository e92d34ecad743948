/*
 * Binds the views of a RemindSetActivity layout to that activity's fields and sends clicks on six
 * of them to its single onViewClicked handler. The one-argument constructor passes the window's
 * decor view as the search root to the two-argument one, which finds each required view, casts it
 * to its field type and stores it in the target. Clickable views are also kept in this object's
 * own fields, so unbind can still detach their listeners after it has nulled the target's fields.
 * unbind may run only once per binding; a second call throws.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RemindSetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are cleared, which is what the guard in
   * unbind checks.
   */
  private RemindSetActivity target;

  /**
   * This and the five fields below hold the clickable views, because unbind nulls the target's
   * copies before it clears the listeners.
   */
  private View view2131755408;

  private View view2131755412;

  private View view2131755413;

  private View view2131755414;

  private View view2131755415;

  private View view2131755417;

  @UiThread
  public RemindSetActivity_ViewBinding(RemindSetActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set when this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindSetActivity_ViewBinding(final RemindSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description when the id is not in the
    // layout, so a layout change that drops a bound id breaks at bind time.
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'mLlRemind' and method 'onViewClicked'");
    target.mLlRemind = Utils.castView(view, R.id.ll_remind, "field 'mLlRemind'", AutoLinearLayout.class);
    view2131755408 = view;
    // The debouncing listener ignores rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click listeners call the same method with the clicked view, so the activity has
        // to tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field use the combined find-and-cast call and get no listener.
    target.mEtRemind = Utils.findRequiredViewAsType(source, R.id.et_remind, "field 'mEtRemind'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_first_plus, "field 'mTvFirstPlus' and method 'onViewClicked'");
    target.mTvFirstPlus = Utils.castView(view, R.id.tv_first_plus, "field 'mTvFirstPlus'", TextView.class);
    view2131755412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_plus, "field 'mTvSecondPlus' and method 'onViewClicked'");
    target.mTvSecondPlus = Utils.castView(view, R.id.tv_second_plus, "field 'mTvSecondPlus'", TextView.class);
    view2131755413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third_plus, "field 'mTvThirdPlus' and method 'onViewClicked'");
    target.mTvThirdPlus = Utils.castView(view, R.id.tv_third_plus, "field 'mTvThirdPlus'", TextView.class);
    view2131755414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRemindWay = Utils.findRequiredViewAsType(source, R.id.tv_remind_way, "field 'mTvRemindWay'", TextView.class);
    target.mTvRemindPeriod = Utils.findRequiredViewAsType(source, R.id.tv_remind_period, "field 'mTvRemindPeriod'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.mIvRemindArrows = Utils.findRequiredViewAsType(source, R.id.iv_remind_arrows, "field 'mIvRemindArrows'", ImageView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remind_way, "field 'mLLRemindWay' and method 'onViewClicked'");
    target.mLLRemindWay = Utils.castView(view, R.id.ll_remind_way, "field 'mLLRemindWay'", AutoLinearLayout.class);
    view2131755415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remind_period, "field 'mLLRemindPeriod' and method 'onViewClicked'");
    target.mLLRemindPeriod = Utils.castView(view, R.id.ll_remind_period, "field 'mLLRemindPeriod'", AutoLinearLayout.class);
    view2131755417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so it is neither cast nor given a click listener.
    target.mView = Utils.findRequiredView(source, R.id.view_bg, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is marked cleared before its fields are touched, so a repeated call fails on the
    // guard above.
    this.target = null;

    target.mLlRemind = null;
    target.mEtRemind = null;
    target.mTvFirstPlus = null;
    target.mTvSecondPlus = null;
    target.mTvThirdPlus = null;
    target.mTvRemindWay = null;
    target.mTvRemindPeriod = null;
    target.mGridView = null;
    target.mIvRemindArrows = null;
    target.mTvRemind = null;
    target.mLLRemindWay = null;
    target.mLLRemindPeriod = null;
    target.mView = null;

    // Removing each listener drops the anonymous class's reference to the target activity.
    view2131755408.setOnClickListener(null);
    view2131755408 = null;
    view2131755412.setOnClickListener(null);
    view2131755412 = null;
    view2131755413.setOnClickListener(null);
    view2131755413 = null;
    view2131755414.setOnClickListener(null);
    view2131755414 = null;
    view2131755415.setOnClickListener(null);
    view2131755415 = null;
    view2131755417.setOnClickListener(null);
    view2131755417 = null;
  }
}
