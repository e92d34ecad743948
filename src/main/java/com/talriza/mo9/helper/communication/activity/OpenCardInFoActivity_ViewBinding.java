/*
 * Binds the open-card form's views to the activity's fields and sends clicks on six of them to the
 * activity's onClick. The constructor looks up every view by id under the source view and fails at
 * once if one is missing or has the wrong type. It keeps the six clickable views in its own fields
 * so that unbind can take their listeners off later. unbind nulls every bound field and must be
 * called only once: after the first call target is null, and a second call throws.
 */
package com.talriza.mo9.helper.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

public class OpenCardInFoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value here means the bindings
   * are already gone.
   */
  private OpenCardInFoActivity target;

  /**
   * This field and the five below each keep one clickable view, only so that unbind can remove its
   * listener. Nothing else reads them.
   */
  private View view2131755315;

  private View view2131755328;

  private View view2131755321;

  private View view2131755322;

  private View view2131755325;

  private View view2131755327;

  @UiThread
  public OpenCardInFoActivity_ViewBinding(OpenCardInFoActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set before
    // this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardInFoActivity_ViewBinding(final OpenCardInFoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message. castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_opencardinfo_shiming, "field 'mLinearLayoutRealName' and method 'onClick'");
    target.mLinearLayoutRealName = Utils.castView(view, R.id.ll_opencardinfo_shiming, "field 'mLinearLayoutRealName'", LinearLayout.class);
    view2131755315 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, so target.onClick must tell them apart
        // by the id of the view passed in.
        target.onClick(p0);
      }
    });
    // Views that need no click handling are found and type-checked in a single call.
    target.mTextViewRealName = Utils.findRequiredViewAsType(source, R.id.tv_opencardinfo_shiming, "field 'mTextViewRealName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_opencardinfo_tijiao, "field 'mButtonPush' and method 'onClick'");
    target.mButtonPush = Utils.castView(view, R.id.btn_opencardinfo_tijiao, "field 'mButtonPush'", Button.class);
    view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_opencardinfo_phonenumber, "field 'mTextViewPhoneNumber'", TextView.class);
    target.mTextViewPhoneTaoCan = Utils.findRequiredViewAsType(source, R.id.tv_opencardinfo_phonetaocan, "field 'mTextViewPhoneTaoCan'", TextView.class);
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_name, "field 'mEditTextName'", EditText.class);
    target.mEditTextCustNum = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_custnum, "field 'mEditTextCustNum'", EditText.class);
    target.mEditTextAddress = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_address, "field 'mEditTextAddress'", EditText.class);
    target.mEditTextCustOffice = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_custoffice, "field 'mEditTextCustOffice'", EditText.class);
    target.mEditTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_phonenumber, "field 'mEditTextPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_opencardinfo_startday, "field 'mTextViewStartDay' and method 'onClick'");
    target.mTextViewStartDay = Utils.castView(view, R.id.tv_opencardinfo_startday, "field 'mTextViewStartDay'", TextView.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opencardinfo_endday, "field 'mTextViewEndDay' and method 'onClick'");
    target.mTextViewEndDay = Utils.castView(view, R.id.tv_opencardinfo_endday, "field 'mTextViewEndDay'", TextView.class);
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opencardinfo_tongyi, "field 'mImageViewYueDu' and method 'onClick'");
    target.mImageViewYueDu = Utils.castView(view, R.id.iv_opencardinfo_tongyi, "field 'mImageViewYueDu'", ImageView.class);
    view2131755325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opencardinfo_ruwang, "field 'mTextViewRuWang' and method 'onClick'");
    target.mTextViewRuWang = Utils.castView(view, R.id.tv_opencardinfo_ruwang, "field 'mTextViewRuWang'", TextView.class);
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup, and it also fails if the id or type does not match.
    target.mEtContactAddress = Utils.findRequiredViewAsType(source, R.id.et_contact_address, "field 'mEtContactAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardInFoActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from pointing at views that are no longer bound.
    target.mLinearLayoutRealName = null;
    target.mTextViewRealName = null;
    target.mButtonPush = null;
    target.mTextViewPhoneNumber = null;
    target.mTextViewPhoneTaoCan = null;
    target.mEditTextName = null;
    target.mEditTextCustNum = null;
    target.mEditTextAddress = null;
    target.mEditTextCustOffice = null;
    target.mEditTextPhoneNum = null;
    target.mTextViewStartDay = null;
    target.mTextViewEndDay = null;
    target.mImageViewYueDu = null;
    target.mTextViewRuWang = null;
    target.mEtContactAddress = null;

    // Clearing each listener breaks the link from the view back to the anonymous listener, and
    // through it to target. The saved field is then dropped.
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
    view2131755325.setOnClickListener(null);
    view2131755325 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
  }
}
