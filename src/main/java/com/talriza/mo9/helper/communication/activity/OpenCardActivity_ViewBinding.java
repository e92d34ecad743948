/*
 * Binds OpenCardActivity's views from a root view and routes clicks on three of them to the
 * activity's single onClick through debounced listeners. unbind reverses the binding, and the two
 * constructors differ only in which root view they search.
 */
package com.talriza.mo9.helper.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.communication.widget.MyListView;

public class OpenCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind nulls it, and that null is what marks the bindings as cleared.
   */
  private OpenCardActivity target;

  /**
   * These three views are kept only so unbind can detach the click listeners set on them.
   */
  private View viewXuanHao;
  private View viewNext;
  private View viewTiShi;

  @UiThread
  public OpenCardActivity_ViewBinding(OpenCardActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardActivity_ViewBinding(final OpenCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.ll_kaika_xuanhao, "field 'mLinearLayoutXuanHao' and method 'onClick'");
    target.mLinearLayoutXuanHao = Utils.castView(view, R.id.ll_kaika_xuanhao, "field 'mLinearLayoutXuanHao'", LinearLayout.class);
    viewXuanHao = view;
    // All three listeners call the same target.onClick, which must tell the views apart by their
    // ids, and the debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kaika_next, "field 'mButtonNext' and method 'onClick'");
    target.mButtonNext = Utils.castView(view, R.id.btn_kaika_next, "field 'mButtonNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Fields without a click method use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.mEditTextIccid = Utils.findRequiredViewAsType(source, R.id.et_opencard_iccid, "field 'mEditTextIccid'", TextView.class);
    target.mTextViewPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_opencard_phonenumber, "field 'mTextViewPhoneNum'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_opencard, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_opencard_tishi, "field 'mImageViewTiShi' and method 'onClick'");
    target.mImageViewTiShi = Utils.castView(view, R.id.iv_opencard_tishi, "field 'mImageViewTiShi'", ImageView.class);
    viewTiShi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLvTaocan = Utils.findRequiredViewAsType(source, R.id.lv_taocan, "field 'mLvTaocan'", MyListView.class);
    target.getPackage = Utils.findRequiredViewAsType(source, R.id.getpackage, "field 'getPackage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardActivity target = this.target;
    // A second unbind throws here, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutXuanHao = null;
    target.mButtonNext = null;
    target.mEditTextIccid = null;
    target.mTextViewPhoneNum = null;
    target.mGridView = null;
    target.mImageViewTiShi = null;
    target.mLvTaocan = null;
    target.getPackage = null;

    // Clearing the listeners drops the anonymous classes that still capture the activity, so the
    // views no longer reference it.
    viewXuanHao.setOnClickListener(null);
    viewXuanHao = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewTiShi.setOnClickListener(null);
    viewTiShi = null;
  }
}
