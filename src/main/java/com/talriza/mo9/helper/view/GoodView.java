/*
 * Shows one TextView in a PopupWindow that takes neither focus nor touches. applyText pushes the
 * text, colour and size fields into the view whenever they change. show sizes the popup to the
 * text plus DISTANCE dp of travel room and places it above the anchor. It then runs a combined
 * move and fade, and dismisses the popup when the animation ends. A second show dismisses the
 * first.
 */
package com.talriza.mo9.helper.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Floating text (e.g. "+5") that rises from above a view and fades out, with the defaults of
 * IGoodView.
 */
public class GoodView extends PopupWindow implements IGoodView {

    private final Context mContext;
    private final TextView mText;
    /**
     * The current style, starting at and restored by reset to the defaults from IGoodView.
     */
    private String text = TEXT;
    private int textColor = TEXT_COLOR;
    private int textSize = TEXT_SIZE;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        LinearLayout layout = new LinearLayout(context);
        mText = new TextView(context);
        mText.setIncludeFontPadding(false);
        mText.setGravity(Gravity.CENTER);
        layout.addView(mText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // Without touch or focus the popup passes input to the window below.
        setTouchable(false);
        setOutsideTouchable(false);
        // Puts the defaults in the view before the first show.
        applyText();
    }

    /** Back to the default text, colour and size. */
    public void reset() {
        text = TEXT;
        textColor = TEXT_COLOR;
        textSize = TEXT_SIZE;
        applyText();
    }

    public void setText(String text) {
        this.text = text;
        applyText();
    }

    /**
     * Shows the text centred above anchor, then lets it rise by DISTANCE and fade within DURATION.
     */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        // The popup has no layout yet, so the text is measured unconstrained to learn the size the
        // popup needs.
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int distance = dp(DISTANCE);
        int width = mText.getMeasuredWidth();
        // The extra DISTANCE leaves room inside the popup for the text to travel.
        int height = mText.getMeasuredHeight() + distance;
        setWidth(width);
        setHeight(height);
        int offsetX = (anchor.getWidth() - width) / 2;
        // showAsDropDown places the popup below the anchor, so moving up by both heights puts its
        // bottom on the anchor's top; an anchor of 100x40 and a popup of 60x80 give offsets 20 and
        // -120.
        int offsetY = -anchor.getHeight() - height;
        showAsDropDown(anchor, offsetX, offsetY);

        AnimationSet set = new AnimationSet(true);
        // Starts DISTANCE down from the popup's top, less FROM_Y_DELTA, and moves to DISTANCE less
        // TO_Y_DELTA, all in dp.
        set.addAnimation(new TranslateAnimation(0, 0, distance - dp(FROM_Y_DELTA), distance - dp(TO_Y_DELTA)));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        // Keeps the final faded state until the popup is dismissed.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing is posted so it runs after the animation callback has returned.
                mText.post(new Runnable() {
                    @Override
                    public void run() {
                        // The popup may already be gone through a newer show or the caller.
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mText.startAnimation(set);
    }

    private void applyText() {
        mText.setText(text);
        mText.setTextColor(textColor);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates, e.g. dp(10) at density 3 gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
