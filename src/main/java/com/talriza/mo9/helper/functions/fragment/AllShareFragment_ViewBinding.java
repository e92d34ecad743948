/*
 * Binds AllShareFragment's views from a given root view into its fields and sends clicks on the
 * search image to the fragment's onViewClicked(View). Every lookup happens once in the
 * constructor, so the fragment's view must already be inflated. unbind() then nulls the fields and
 * detaches the listener, and one instance serves exactly one bind and one unbind.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.TopTitleLayout;

/**
 * ButterKnife binding for AllShareFragment: looks up its 7 bound views and sends clicks on
 * iv_search to onViewClicked(); unbind reverses both.
 */
public class AllShareFragment_ViewBinding implements Unbinder {
    private AllShareFragment target;

    /**
     * Kept apart from target.mIvSearch so that unbind() can still reach the view and detach its
     * listener after the fragment's fields have been nulled.
     */
    private View ivSearchView;

    @UiThread
    public AllShareFragment_ViewBinding(final AllShareFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from source or the view has another
        // type, and the quoted description goes into the message. Fields assigned before the throw
        // stay set on the fragment.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLvAllShare = Utils.findRequiredViewAsType(source, R.id.lv_all_share, "field 'mLvAllShare'", ListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TopTitleLayout.class);
        target.mIvLeftBack = Utils.findRequiredViewAsType(source, R.id.title_iv_left_back, "field 'mIvLeftBack'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        // One lookup serves both the field and the click listener, so the view is cast rather than
        // looked up a second time.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        ivSearchView = view;
        // The debouncing listener ignores a click that arrives before the re-enable posted by the
        // previous click has run. ButterKnife shares that gate across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllShareFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mLvAllShare = null;
        target.ivEmpty = null;
        target.mTopTitle = null;
        target.mIvLeftBack = null;
        target.mEtSearch = null;
        target.mIvSearch = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
