/*
 * Tracks the finger's last y and, when the scroll is already at an end, moves the single child by
 * translationY instead of scrolling. onInterceptTouchEvent records the down position and
 * onTouchEvent uses it. While overscrolled, half of each movement becomes translation. On up or
 * cancel the translation animates back to 0. Otherwise ScrollView scrolls as usual.
 */
package com.talriza.mo9.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content can be pulled past its top or bottom by half the finger's travel and
 * springs back when released.
 */
public class BounceScrollView extends ScrollView {

    /**
     * The y of the previous event, shared by both touch methods so the first move has a correct
     * delta.
     */
    private float lastY;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag that starts on a child reaches onTouchEvent without its ACTION_DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float deltaY = y - lastY;
                lastY = y;
                // Content shorter than the view gives 0, so top and bottom coincide.
                int maxScroll = Math.max(0, child.getHeight() - getHeight());
                float translation = child.getTranslationY();
                // Once translated, the drag stays in bounce mode even if the finger reverses,
                // until the translation is back at 0; e.g. 40 px of downward drag at the top gives
                // 20 px.
                boolean pullDown = translation > 0 || (translation == 0 && getScrollY() <= 0 && deltaY > 0);
                boolean pullUp = translation < 0 || (translation == 0 && getScrollY() >= maxScroll && deltaY < 0);
                if (pullDown || pullUp) {
                    float next = translation + deltaY / 2;
                    // Stop at the rest position instead of crossing it.
                    next = pullDown ? Math.max(0, next) : Math.min(0, next);
                    child.setTranslationY(next);
                    // Consuming the move without calling super keeps ScrollView from scrolling as
                    // well.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (child.getTranslationY() != 0) {
                    // Springs back over 200 ms.
                    child.animate().translationY(0).setDuration(200).start();
                }
                break;
        }
        // Down and up still reach ScrollView, so ordinary scrolling and flinging keep working.
        return super.onTouchEvent(ev);
    }
}
