/*
 * Binds PointActivity's layout views onto its fields and connects the rule button to
 * onViewClicked, then undoes both on unbind. The constructor looks each view up by id under a root
 * view and fails if any view is missing or has the wrong type. It keeps the rule button in
 * btnRuleView so that unbind can detach the click listener. unbind may run only once.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.zhy.autolayout.AutoLinearLayout;

public class PointActivity_ViewBinding implements Unbinder {
  private PointActivity target;

  private View btnRuleView;

  @UiThread
  public PointActivity_ViewBinding(PointActivity target) {
    // With no root given, the activity window's decor view is searched, so every id must already
    // be in the content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointActivity_ViewBinding(final PointActivity target, View source) {
    this.target = target;

    View view;
    // The rule button is both a field and a click target, so it is looked up once. The same view
    // is then cast into mBtnRule and kept in btnRuleView.
    view = Utils.findRequiredView(source, R.id.btn_rule, "field 'mBtnRule' and method 'onViewClicked'");
    target.mBtnRule = Utils.castView(view, R.id.btn_rule, "field 'mBtnRule'", TextView.class);
    btnRuleView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has settled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mCbStar = Utils.findRequiredViewAsType(source, R.id.cb_star, "field 'mCbStar'", RatingBar.class);
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", MyListView.class);
    target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", AutoLinearLayout.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here rather than null the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRule = null;
    target.mIvIcon = null;
    target.mTvGrade = null;
    target.mCbStar = null;
    target.mLvRecord = null;
    target.mLlPoint = null;
    target.mTvRank = null;

    btnRuleView.setOnClickListener(null);
    btnRuleView = null;
  }
}
