/*
 * Finds four views by id under the source view and assigns them to the activity's fields; unbind
 * sets them back to null. Each lookup throws if the id is missing or the view has the wrong type,
 * and unbind throws if it is called a second time.
 */
package com.talriza.mo9.helper.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talriza.mo9.helper.R;

public class PersonalInFoActivity_ViewBinding implements Unbinder {
  private PersonalInFoActivity target;

  @UiThread
  public PersonalInFoActivity_ViewBinding(PersonalInFoActivity target) {
    // Uses the window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInFoActivity_ViewBinding(PersonalInFoActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.commontl_person, "field 'mTabLayout'", CommonTabLayout.class);
    target.mTextViewTel = Utils.findRequiredViewAsType(source, R.id.tv_personinfo_tel, "field 'mTextViewTel'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_personinfo_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewYuE = Utils.findRequiredViewAsType(source, R.id.tv_personinfo_yue, "field 'mTextViewYuE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInFoActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTextViewTel = null;
    target.mTextViewAddress = null;
    target.mTextViewYuE = null;
  }
}
