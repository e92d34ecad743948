/*
 * Connects ContactSelectActivity's annotated fields to views in the activity window and sends taps
 * on the sync image to onViewClicked. The one-argument constructor looks the views up under the
 * window's decor view. unbind clears those fields and the click listener and may run only once; a
 * second call throws IllegalStateException.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ContactSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ContactSelectActivity target;

  /**
   * Kept so unbind can remove the click listener from the sync image.
   */
  private View view2131755238;

  @UiThread
  public ContactSelectActivity_ViewBinding(ContactSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSelectActivity_ViewBinding(final ContactSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the layout lacks the view or
    // the view has the wrong type.
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'sortListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_sync, "field 'ivSync' and method 'onViewClicked'");
    target.ivSync = Utils.castView(view, R.id.iv_sync, "field 'ivSync'", ImageView.class);
    view2131755238 = view;
    // Taps on the sync image run the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rfSwipeLy = Utils.findRequiredViewAsType(source, R.id.rf_swipe_ly, "field 'rfSwipeLy'", SwipeRefreshLayout.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
    target.lyNoHint = Utils.findRequiredViewAsType(source, R.id.ly_no_hint, "field 'lyNoHint'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortListView = null;
    target.ivSync = null;
    target.rfSwipeLy = null;
    target.tvHintText = null;
    target.lyNoHint = null;

    view2131755238.setOnClickListener(null);
    view2131755238 = null;
  }
}
