/*
 * Connects CheckInActivity's fields and click handler to its views. The constructor looks up the
 * grid and the check-in button under a root view, stores them in the activity's fields, and sends
 * button clicks to onViewClicked through a debouncing listener. unbind undoes this by clearing the
 * fields and the listener, and it can run only once.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  private View btnCheckinView;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // The window's decor view serves as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_checkin, "field 'btnCheckin' and method 'onViewClicked'");
    target.btnCheckin = Utils.castView(view, R.id.btn_checkin, "field 'btnCheckin'", Button.class);
    btnCheckinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInActivity target = this.target;
    // A second call to unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.btnCheckin = null;

    btnCheckinView.setOnClickListener(null);
    btnCheckinView = null;
  }
}
