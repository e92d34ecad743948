/*
 * Connects MyInformationActivity's five views to its fields and sends clicks on the photo, logout
 * and nickname-edit views to onClick with the clicked view, so onClick tells them apart by view.
 * The two detail text views are only stored. Private references to the three clickable views let
 * unbind remove their listeners after it clears the activity's fields; unbind throws if called
 * twice.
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

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for MyInformationActivity: looks up its 5 bound views and sends clicks on
 * iv_personal_item_photo, tv_logout, iv_nike_edit to onClick(); unbind reverses both.
 */
public class MyInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind.
     */
    private MyInformationActivity target;

    private View ivPersonalItemPhotoView;

    private View tvLogoutView;

    private View ivNikeEditView;

    @UiThread
    public MyInformationActivity_ViewBinding(MyInformationActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
        this.target = target;

        View view;
        // The photo view is both a field and a click source, so it is found untyped, cast, and
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.iv_personal_item_photo, "field 'ivPersonalItemPhoto' and method 'onClick'");
        target.ivPersonalItemPhoto = Utils.castView(view, R.id.iv_personal_item_photo, "field 'ivPersonalItemPhoto'", ImageView.class);
        ivPersonalItemPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's handler here is onClick; each of the three listeners calls it
                // with the clicked view.
                target.onClick(p0);
            }
        });
        target.tvIdDetail = Utils.findRequiredViewAsType(source, R.id.tv_id_detail, "field 'tvIdDetail'", TextView.class);
        // The layout id tv_nikename_detail differs from the field name, so a rename in the layout
        // must follow this id, not the field.
        target.tvNikeDetail = Utils.findRequiredViewAsType(source, R.id.tv_nikename_detail, "field 'tvNikeDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field is iv_NikeEdit while the id is iv_nike_edit; the error text quotes the field
        // name if the lookup fails.
        view = Utils.findRequiredView(source, R.id.iv_nike_edit, "field 'iv_NikeEdit' and method 'onClick'");
        target.iv_NikeEdit = Utils.castView(view, R.id.iv_nike_edit, "field 'iv_NikeEdit'", ImageView.class);
        ivNikeEditView = view;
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
        MyInformationActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity must not use these fields after unbind, because each one is null from here
        // on.
        target.ivPersonalItemPhoto = null;
        target.tvIdDetail = null;
        target.tvNikeDetail = null;
        target.tvLogout = null;
        target.iv_NikeEdit = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivPersonalItemPhotoView.setOnClickListener(null);
        ivPersonalItemPhotoView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        ivNikeEditView.setOnClickListener(null);
        ivNikeEditView = null;
    }
}
