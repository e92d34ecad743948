/*
 * Binds ContactManagerActivity's annotated fields to views found under a source view and routes
 * both add buttons to its onViewClicked; unbind reverses this. The one-argument constructor
 * searches the window's decor view, so it needs the content view to be set already. Each lookup
 * fails if its view id is missing, and the two button views are kept so unbind can remove their
 * listeners.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

public class ContactManagerActivity_ViewBinding implements Unbinder {
  private ContactManagerActivity target;

  private View ivAddHandView;
  private View ivAddLocalView;

  @UiThread
  public ContactManagerActivity_ViewBinding(ContactManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactManagerActivity_ViewBinding(final ContactManagerActivity target, View source) {
    this.target = target;

    View view;
    target.rfSwipeLy = Utils.findRequiredViewAsType(source, R.id.rf_swipe_ly, "field 'rfSwipeLy'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_hand, "field 'mIvAddHand' and method 'onViewClicked'");
    target.mIvAddHand = Utils.castView(view, R.id.iv_add_hand, "field 'mIvAddHand'", ImageView.class);
    ivAddHandView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open two add dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_local, "field 'mIvAddLocal' and method 'onViewClicked'");
    target.mIvAddLocal = Utils.castView(view, R.id.iv_add_local, "field 'mIvAddLocal'", ImageView.class);
    ivAddLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactManagerActivity target = this.target;
    // target is cleared right after this check, so unbind works only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rfSwipeLy = null;
    target.mIvAddHand = null;
    target.mIvAddLocal = null;
    target.tvHintText = null;

    ivAddHandView.setOnClickListener(null);
    ivAddHandView = null;
    ivAddLocalView.setOnClickListener(null);
    ivAddLocalView = null;
  }
}
