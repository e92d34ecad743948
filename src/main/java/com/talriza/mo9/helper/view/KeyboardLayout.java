package com.talriza.mo9.helper.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A root layout that tells its listener when the soft keyboard opens or closes, judged by how much
 * of the window the keyboard covers.
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive = false;
    private int mKeyboardHeight = 0;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    private void checkKeyboard() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        if (screenHeight == 0) {
            return;
        }
        int covered = screenHeight - visible.bottom;
        // A covered part over a quarter of the screen is a keyboard, not a navigation bar.
        boolean active = covered > screenHeight / 4;
        int keyboardHeight = active ? covered : 0;
        if (active != mIsKeyboardActive || keyboardHeight != mKeyboardHeight) {
            mIsKeyboardActive = active;
            mKeyboardHeight = keyboardHeight;
            if (mListener != null) {
                mListener.onKeyboardStateChanged(active, keyboardHeight);
            }
        }
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
