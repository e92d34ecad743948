/*
 * Connects ModifyShareActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's field. For each of the six clickable views, it installs a listener that
 * forwards the click to onViewClicked. unbind reverses this by clearing the activity's fields and
 * the listeners, and it can run only once. The constructor must run before the activity touches
 * any bound field.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.talriza.mo9.helper.view.BounceScrollView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ModifyShareActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private ModifyShareActivity target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners.
   */
  private View viewAddOne;
  private View viewAddTwo;
  private View viewAddThree;
  private View viewBtnType;
  private View viewRlType;
  private View viewBtnPost;

  @UiThread
  public ModifyShareActivity_ViewBinding(ModifyShareActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyShareActivity_ViewBinding(final ModifyShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, with the given description, if the id is absent, and castView checks
    // the view's type. A layout missing any of these views therefore fails at bind time rather
    // than later.
    view = Utils.findRequiredView(source, R.id.iv_opinion_add1, "field 'imageViewAddOne' and method 'onViewClicked'");
    target.imageViewAddOne = Utils.castView(view, R.id.iv_opinion_add1, "field 'imageViewAddOne'", ImageView.class);
    viewAddOne = view;
    // DebouncingOnClickListener passes the click to doClick but ignores further clicks that come
    // in quick succession, across all views that use it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opinion_add2, "field 'imageViewAddTwo' and method 'onViewClicked'");
    target.imageViewAddTwo = Utils.castView(view, R.id.iv_opinion_add2, "field 'imageViewAddTwo'", ImageView.class);
    viewAddTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opinion_add3, "field 'imageViewAddThree' and method 'onViewClicked'");
    target.imageViewAddThree = Utils.castView(view, R.id.iv_opinion_add3, "field 'imageViewAddThree'", ImageView.class);
    viewAddThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_type, "field 'mBtnType' and method 'onViewClicked'");
    target.mBtnType = Utils.castView(view, R.id.btn_type, "field 'mBtnType'", Button.class);
    viewBtnType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'mRlType' and method 'onViewClicked'");
    target.mRlType = Utils.castView(view, R.id.rl_type, "field 'mRlType'", AutoRelativeLayout.class);
    viewRlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLvType gets its item listener from the activity's setType, not here.
    target.mLvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'mLvType'", MyListView.class);
    target.mEtNews = Utils.findRequiredViewAsType(source, R.id.et_news, "field 'mEtNews'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    target.mEtLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'mEtLocation'", EditText.class);
    target.mEtBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'mEtBrand'", EditText.class);
    target.mEtModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'mEtModel'", EditText.class);
    target.mEtTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'mEtTime'", EditText.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'mBtnPost' and method 'onViewClicked'");
    target.mBtnPost = Utils.castView(view, R.id.btn_post, "field 'mBtnPost'", Button.class);
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'mSc'", BounceScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyShareActivity target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null views.
    target.imageViewAddOne = null;
    target.imageViewAddTwo = null;
    target.imageViewAddThree = null;
    target.mTvName = null;
    target.mBtnType = null;
    target.mRlType = null;
    target.mLvType = null;
    target.mEtNews = null;
    target.mEtNumber = null;
    target.mEtLocation = null;
    target.mEtBrand = null;
    target.mEtModel = null;
    target.mEtTime = null;
    target.mEtDesc = null;
    target.mBtnPost = null;
    target.mSc = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    viewAddOne.setOnClickListener(null);
    viewAddOne = null;
    viewAddTwo.setOnClickListener(null);
    viewAddTwo = null;
    viewAddThree.setOnClickListener(null);
    viewAddThree = null;
    viewBtnType.setOnClickListener(null);
    viewBtnType = null;
    viewRlType.setOnClickListener(null);
    viewRlType = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
  }
}
