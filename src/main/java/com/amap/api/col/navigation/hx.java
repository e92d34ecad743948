/*
 * Shows a modal loading dialog. onCreateDialog builds a title-less, transparent-backed Dialog that
 * the user cannot cancel, and its content holds an ImageView that spins without end; onDismiss
 * stops that spin.
 */
package com.amap.api.col.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.talriza.mo9.helper.R;

public final class hx extends DialogFragment {
    /**
     * Kept so onDismiss can cancel it; it stays null until onCreateDialog runs.
     */
    private Animation a;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        Dialog dialog = new Dialog(activity);
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View content = if_.a(this.getActivity(), R.mipmap.ic_launcher, null);
        ImageView loadingIcon = (ImageView) content.findViewById(R.string.health_step);
        // Pivot type 1 (RELATIVE_TO_SELF) at 0.5 turns the icon about its own centre, one full
        // turn every 2000 ms at constant speed, repeated forever (-1 is INFINITE).
        this.a = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        this.a.setRepeatCount(-1);
        this.a.setInterpolator(new LinearInterpolator());
        this.a.setDuration(2000L);
        this.a.setRepeatCount(-1);
        loadingIcon.startAnimation(this.a);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.a != null) {
            this.a.cancel();
        }

    }
}
