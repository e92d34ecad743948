/*
 * Connects CashierActivity's annotated fields and its onClick handler to views in the layout. The
 * constructor looks up each required id under the given root, which by default is the window's
 * decor view, and assigns the typed view to the target's field. For the two payment rows and the
 * pay button it also installs a debouncing click listener that forwards to target.onClick. unbind
 * works once: it nulls the target's fields, detaches the three listeners and throws if it is
 * called again.
 */
package com.talriza.mo9.helper.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

public class CashierActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private CashierActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these three views.
   */
  private View aliPayRowView;
  private View weChatRowView;
  private View payButtonView;

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivity_ViewBinding(final CashierActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, if the id is missing from the layout. A
    // layout change that drops one of these views therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_cashier_alipay, "field 'mRelativeLayoutALiPay' and method 'onClick'");
    target.mRelativeLayoutALiPay = Utils.castView(view, R.id.rl_cashier_alipay, "field 'mRelativeLayoutALiPay'", RelativeLayout.class);
    aliPayRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cashier_wechatpay, "field 'mRelativeLayoutWeChat' and method 'onClick'");
    target.mRelativeLayoutWeChat = Utils.castView(view, R.id.rl_cashier_wechatpay, "field 'mRelativeLayoutWeChat'", RelativeLayout.class);
    weChatRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two icons only need their fields set; they get no listener.
    target.mImageViewALiPay = Utils.findRequiredViewAsType(source, R.id.iv_cashier_alipay, "field 'mImageViewALiPay'", ImageView.class);
    target.mImageViewWeChat = Utils.findRequiredViewAsType(source, R.id.iv_cashier_wechatpay, "field 'mImageViewWeChat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cashier_pay, "field 'mButtonPay' and method 'onClick'");
    target.mButtonPay = Utils.castView(view, R.id.btn_cashier_pay, "field 'mButtonPay'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewDingDanHao = Utils.findRequiredViewAsType(source, R.id.tv_cashier_dingdanhao, "field 'mTextViewDingDanHao'", TextView.class);
    target.mTextViewAmount = Utils.findRequiredViewAsType(source, R.id.tv_cashier_amount, "field 'mTextViewAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayoutALiPay = null;
    target.mRelativeLayoutWeChat = null;
    target.mImageViewALiPay = null;
    target.mImageViewWeChat = null;
    target.mButtonPay = null;
    target.mTextViewDingDanHao = null;
    target.mTextViewAmount = null;

    aliPayRowView.setOnClickListener(null);
    aliPayRowView = null;
    weChatRowView.setOnClickListener(null);
    weChatRowView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
