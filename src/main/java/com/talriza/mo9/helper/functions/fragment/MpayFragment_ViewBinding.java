/*
 * Connects MpayFragment's annotated fields and click handler to the views under a given root view,
 * and can undo that. The constructor looks up each id in source, casts it to the field's type and
 * stores it in the fragment. The open-card button, the query link and the recharge link also get
 * click listeners that forward to onViewClicked. unbind nulls the fragment's fields and removes
 * those listeners, and may run only once per instance.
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MpayFragment_ViewBinding implements Unbinder {
  private MpayFragment target;

  /**
   * Holds the open-card button so unbind can remove its listener; the next two fields do the same
   * for the query and recharge views.
   */
  private View view2131755586;

  private View view2131755589;

  private View view2131755590;

  @UiThread
  public MpayFragment_ViewBinding(final MpayFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type, and the
    // quoted text names the field in the message.
    target.tvMpayOpenHintFir = Utils.findRequiredViewAsType(source, R.id.tv_mpay_open_hint_fir, "field 'tvMpayOpenHintFir'", TextView.class);
    target.tvMpayOpenHintSec = Utils.findRequiredViewAsType(source, R.id.tv_mpay_open_hint_sec, "field 'tvMpayOpenHintSec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_open_card, "field 'btOpenCard' and method 'onViewClicked'");
    target.btOpenCard = Utils.castView(view, R.id.bt_open_card, "field 'btOpenCard'", TextView.class);
    view2131755586 = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a double
    // tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyFailOther = Utils.findRequiredViewAsType(source, R.id.ly_fail_other, "field 'lyFailOther'", AutoLinearLayout.class);
    target.tvMpayOpenSuccess = Utils.findRequiredViewAsType(source, R.id.tv_mpay_open_success, "field 'tvMpayOpenSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_query_deal, "field 'tvQueryDeal' and method 'onViewClicked'");
    target.tvQueryDeal = Utils.castView(view, R.id.tv_query_deal, "field 'tvQueryDeal'", TextView.class);
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131755590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lySuccess = Utils.findRequiredViewAsType(source, R.id.ly_success, "field 'lySuccess'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MpayFragment target = this.target;
    // target is cleared first, so a second unbind on the same binding throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMpayOpenHintFir = null;
    target.tvMpayOpenHintSec = null;
    target.btOpenCard = null;
    target.lyFailOther = null;
    target.tvMpayOpenSuccess = null;
    target.tvQueryDeal = null;
    target.tvRecharge = null;
    target.lySuccess = null;

    // The listeners are removed from the stored views too, so those views no longer hold callbacks
    // that reference the fragment.
    view2131755586.setOnClickListener(null);
    view2131755586 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
  }
}
