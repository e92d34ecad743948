/*
 * ButterKnife binding for OldNewsFragment. The constructor looks up the required list view and
 * stores it in the fragment, and unbind clears both that field and the stored fragment reference.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

public class OldNewsFragment_ViewBinding implements Unbinder {
  private OldNewsFragment target;

  @UiThread
  public OldNewsFragment_ViewBinding(OldNewsFragment target, View source) {
    this.target = target;

    target.lvOldNews = Utils.findRequiredViewAsType(source, R.id.lv_old_news, "field 'lvOldNews'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldNewsFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOldNews = null;
  }
}
