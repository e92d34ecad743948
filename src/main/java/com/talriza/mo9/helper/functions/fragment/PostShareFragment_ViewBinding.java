/*
 * Binds seventeen PostShareFragment views from a given root into its fields and sends clicks on
 * six of them to one onViewClicked(View). The six are the three iv_opinion_add images, btn_type,
 * btn_post and rl_type. The constructor attaches each listener right after its view's lookup.
 * unbind() nulls all seventeen fields, then detaches the six listeners, and one instance covers
 * exactly one bind and one unbind.
 */
package com.talriza.mo9.helper.functions.fragment;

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
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.talriza.mo9.helper.view.BounceScrollView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * ButterKnife binding for PostShareFragment: looks up its 17 bound views and sends clicks on
 * iv_opinion_add1, iv_opinion_add2, iv_opinion_add3, btn_type, btn_post, rl_type to
 * onViewClicked(); unbind reverses both.
 */
public class PostShareFragment_ViewBinding implements Unbinder {
    private PostShareFragment target;

    /**
     * One reference per clicked view, held by the binding because unbind() must detach listeners
     * after the fragment fields pointing at the same views are nulled.
     */
    private View ivOpinionAdd1View;

    private View ivOpinionAdd2View;

    private View ivOpinionAdd3View;

    private View btnTypeView;

    private View btnPostView;

    private View rlTypeView;

    @UiThread
    public PostShareFragment_ViewBinding(final PostShareFragment target, View source) {
        this.target = target;

        // Reused for each view that both fills a field and gets a listener; it is copied into its
        // own field before the next lookup overwrites it.
        View view;
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TopTitleLayout.class);
        // findRequiredView followed by castView does one lookup for both uses. The type check
        // happens in castView, which throws if iv_opinion_add1 isn't an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_opinion_add1, "field 'imageViewAddOne' and method 'onViewClicked'");
        target.imageViewAddOne = Utils.castView(view, R.id.iv_opinion_add1, "field 'imageViewAddOne'", ImageView.class);
        ivOpinionAdd1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same handler with the clicked view, so the handler
                // must tell them apart, for example by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_add2, "field 'imageViewAddTwo' and method 'onViewClicked'");
        target.imageViewAddTwo = Utils.castView(view, R.id.iv_opinion_add2, "field 'imageViewAddTwo'", ImageView.class);
        ivOpinionAdd2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_add3, "field 'imageViewAddThree' and method 'onViewClicked'");
        target.imageViewAddThree = Utils.castView(view, R.id.iv_opinion_add3, "field 'imageViewAddThree'", ImageView.class);
        ivOpinionAdd3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain field lookups are interleaved with the click bindings. If et_news is missing, for
        // example, the constructor throws after the three image listeners are attached and the
        // fields up to that point are set.
        target.mEtNews = Utils.findRequiredViewAsType(source, R.id.et_news, "field 'mEtNews'", EditText.class);
        target.mEtBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'mEtBrand'", EditText.class);
        target.mEtModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'mEtModel'", EditText.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_type, "field 'mBtnType' and method 'onViewClicked'");
        target.mBtnType = Utils.castView(view, R.id.btn_type, "field 'mBtnType'", Button.class);
        btnTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'mEtLocation'", EditText.class);
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
        target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_post, "field 'mBtnPost' and method 'onViewClicked'");
        target.mBtnPost = Utils.castView(view, R.id.btn_post, "field 'mBtnPost'", Button.class);
        btnPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'mLvType'", MyListView.class);
        target.mEtTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'mEtTime'", EditText.class);
        // rl_type is cast to AutoRelativeLayout, so a layout that changes this view's class fails
        // here rather than at first use.
        view = Utils.findRequiredView(source, R.id.rl_type, "field 'mRlType' and method 'onViewClicked'");
        target.mRlType = Utils.castView(view, R.id.rl_type, "field 'mRlType'", AutoRelativeLayout.class);
        rlTypeView = view;
        // The debouncing gate is shared by all of ButterKnife's debouncing listeners. A tap on
        // btn_post that lands before the re-enable posted by a btn_type tap is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // sc is the last lookup; only after it succeeds are every field and listener in place.
        target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", BounceScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the fields can still be cleared after this.target is nulled,
        // which is what makes a second call throw.
        PostShareFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing covers all seventeen fields the constructor sets, so a field added there needs
        // a matching line here.
        target.mTopTitle = null;
        target.imageViewAddOne = null;
        target.imageViewAddTwo = null;
        target.imageViewAddThree = null;
        target.mEtNews = null;
        target.mEtBrand = null;
        target.mEtModel = null;
        target.mTvName = null;
        target.mBtnType = null;
        target.mEtLocation = null;
        target.mEtNumber = null;
        target.mEtDesc = null;
        target.mBtnPost = null;
        target.mLvType = null;
        target.mEtTime = null;
        target.mRlType = null;
        target.sc = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivOpinionAdd1View.setOnClickListener(null);
        ivOpinionAdd1View = null;
        ivOpinionAdd2View.setOnClickListener(null);
        ivOpinionAdd2View = null;
        ivOpinionAdd3View.setOnClickListener(null);
        ivOpinionAdd3View = null;
        btnTypeView.setOnClickListener(null);
        btnTypeView = null;
        btnPostView.setOnClickListener(null);
        btnPostView = null;
        rlTypeView.setOnClickListener(null);
        rlTypeView = null;
    }
}
