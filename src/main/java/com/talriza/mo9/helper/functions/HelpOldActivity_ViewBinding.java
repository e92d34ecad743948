/*
 * Attaches one shared click handler to HelpOldActivity's four image tiles without storing any tile
 * in an activity field. The view references kept here exist only so that unbind can remove the
 * listeners. Unbind throws if called twice, because it clears target first and checks it on entry.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for HelpOldActivity: sends clicks on iv_helpold_didi,
 * iv_helpold_share_wheelchair, iv_helpold_public_service, iv_helpold_community_interaction to
 * onViewClicked(); unbind reverses it.
 */
public class HelpOldActivity_ViewBinding implements Unbinder {
    private HelpOldActivity target;

    /**
     * Kept solely for unbind; the activity has no field for this view.
     */
    private View ivHelpoldDidiView;

    private View ivHelpoldShareWheelchairView;

    private View ivHelpoldPublicServiceView;

    private View ivHelpoldCommunityInteractionView;

    @UiThread
    public HelpOldActivity_ViewBinding(HelpOldActivity target) {
        // Searches the decor view, so the activity's layout must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpOldActivity_ViewBinding(final HelpOldActivity target, View source) {
        this.target = target;

        View view;
        // The description names only the method because no field is bound; it appears in the
        // exception if the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_helpold_didi, "method 'onViewClicked'");
        ivHelpoldDidiView = view;
        // Every tile calls the same onViewClicked, so the handler has to branch on the clicked
        // view's id. The debouncing listener keeps a rapid double tap from running it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_helpold_share_wheelchair, "method 'onViewClicked'");
        ivHelpoldShareWheelchairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_helpold_public_service, "method 'onViewClicked'");
        ivHelpoldPublicServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_helpold_community_interaction, "method 'onViewClicked'");
        ivHelpoldCommunityInteractionView = view;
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
        HelpOldActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what the check above tests on a repeat call.
        this.target = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        ivHelpoldDidiView.setOnClickListener(null);
        // Dropping the reference as well leaves the binding holding no views after unbind.
        ivHelpoldDidiView = null;
        ivHelpoldShareWheelchairView.setOnClickListener(null);
        ivHelpoldShareWheelchairView = null;
        ivHelpoldPublicServiceView.setOnClickListener(null);
        ivHelpoldPublicServiceView = null;
        ivHelpoldCommunityInteractionView.setOnClickListener(null);
        ivHelpoldCommunityInteractionView = null;
    }
}
