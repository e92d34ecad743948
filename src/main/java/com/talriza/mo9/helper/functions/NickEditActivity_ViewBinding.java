/*
 * Binds NickEditActivity's nickname field and its delete icon, and sends clicks on the icon to the
 * activity's onClick rather than to an onViewClicked method. Unbind clears both fields and the
 * single listener, and it may run only once.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for NickEditActivity: looks up its 2 bound views and sends clicks on
 * iv_nike_del to onClick(); unbind reverses both.
 */
public class NickEditActivity_ViewBinding implements Unbinder {
    private NickEditActivity target;

    private View ivNikeDelView;

    @UiThread
    public NickEditActivity_ViewBinding(NickEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NickEditActivity_ViewBinding(final NickEditActivity target, View source) {
        this.target = target;

        View view;
        // Throws if et_nikename_detail is missing or is not an EditText.
        target.etNikeDetail = Utils.findRequiredViewAsType(source, R.id.et_nikename_detail, "field 'etNikeDetail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_nike_del, "field 'iv_NikeEdit' and method 'onClick'");
        target.iv_NikeEdit = Utils.castView(view, R.id.iv_nike_del, "field 'iv_NikeEdit'", ImageView.class);
        ivNikeDelView = view;
        // Only this icon has a listener, so onClick sees one source. Debouncing keeps a fast
        // double tap to one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NickEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds target null and throws at the check above.
        this.target = null;

        target.etNikeDetail = null;
        target.iv_NikeEdit = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivNikeDelView.setOnClickListener(null);
        // After this the binding keeps no reference to the activity or its views.
        ivNikeDelView = null;
    }
}
