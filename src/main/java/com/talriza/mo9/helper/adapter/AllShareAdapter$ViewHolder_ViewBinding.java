/*
 * Binds the views of one share list row to the fields of AllShareAdapter.ViewHolder and later
 * clears them. The constructor looks up each view by id inside the given root view and casts it to
 * the field's type; ButterKnife's findRequiredViewAsType throws when an id is missing or the view
 * has another type. unbind drops the holder reference before nulling the fields, so it works once
 * per binding.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class AllShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllShareAdapter.ViewHolder target;

  @UiThread
  public AllShareAdapter$ViewHolder_ViewBinding(AllShareAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    target.mIv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIv_state'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShareAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views reachable after unbinding.
    target.mIvOne = null;
    target.mIvTwo = null;
    target.mIvThree = null;
    target.mIv_state = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mLlParent = null;
  }
}
