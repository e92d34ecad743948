/*
 * Binds the views of one editable share row to the fields of MyShareAdapter.ViewHolder and clears
 * them on unbind. Besides the three images, badge, texts and row layout, it finds the button strip
 * and its modify, delete and finish icons, so the source view must contain all eleven ids or the
 * constructor throws. unbind clears the holder reference before the fields, so calling it twice
 * throws IllegalStateException and the second call changes nothing.
 */
package com.talriza.mo9.helper.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyShareAdapter.ViewHolder target;

  @UiThread
  public MyShareAdapter$ViewHolder_ViewBinding(MyShareAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message when a lookup fails.
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    target.mIv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIv_state'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", AutoRelativeLayout.class);
    // These four lookups cover the action strip that MyShareAdapter shows on the selected row;
    // like the others they are required, so a layout without them fails when the holder is built.
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", AutoLinearLayout.class);
    target.iv_modify = Utils.findRequiredViewAsType(source, R.id.iv_modify, "field 'iv_modify'", ImageView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareAdapter.ViewHolder target = this.target;
    // The reference is checked and cleared first so a repeated unbind is caught before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field, including the strip and its icons, stops the holder from keeping the
    // row's views reachable.
    target.mIvOne = null;
    target.mIvTwo = null;
    target.mIvThree = null;
    target.mIv_state = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mLlParent = null;
    target.ll_btn = null;
    target.iv_modify = null;
    target.iv_del = null;
    target.iv_finish = null;
  }
}
