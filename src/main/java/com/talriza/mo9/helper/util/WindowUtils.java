/*
 * Shows a full-screen hint dialog as an overlay window and removes it on a button tap, the back
 * key or a tap outside its panel. showHintDia builds the view and its listeners, then calls
 * showPopupWindow, which adds the view through the WindowManager, and the static hidePopupWindow
 * removes it. The view, the WindowManager and the isShown flag are static, so at most one overlay
 * exists per process whichever instance created it, and any caller can hide it. Each instance
 * keeps only its context, its outside-tap setting and its click callback.
 */
package com.talriza.mo9.helper.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.zhy.autolayout.AutoLinearLayout;

public class WindowUtils {
    private static final String TAG = "WindowUtils";
    /**
     * Shared by all instances and set by showHintDia. It is kept after removal, so hidePopupWindow
     * relies on isShown rather than on null to know whether the view is attached.
     */
    private static View view = null;
    private static WindowManager mWindowManager = null;
    /**
     * True from the moment showPopupWindow starts until hidePopupWindow removes the view; both
     * showing methods return early while it is set.
     */
    public static Boolean isShown = false;
    Context context;
    /**
     * Read at touch time, so changing it while the overlay is up still affects later outside taps.
     */
    boolean outSideDismiss = true;
    ConfirmDialog.MOnClickListener mOnClickListener;

    public WindowUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns this so it can be chained after the constructor or after showHintDia.
     */
    public WindowUtils setOutSideDismiss(boolean dismiss) {
        this.outSideDismiss = dismiss;
        return this;
    }

    public void setmOnClickListener(ConfirmDialog.MOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * 显示弹出框
     */
    private void showPopupWindow() {
        if (isShown) {
            Log.i(TAG, "return cause already shown");
            return;
        }
        isShown = true;
        Log.i(TAG, "showPopupWindow");
        // Kept in a static field because hidePopupWindow is static and has no context from which
        // to look it up again.
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        //设置布局参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        // Focusable, so that the back key reaches the view's key listener.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;  //支持透明
        params.dimAmount = .5f;

        // Full-screen size makes the root view receive every touch, and the outside-tap check
        // depends on that.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        params.gravity = Gravity.CENTER;

        mWindowManager.addView(view, params);
        Log.i(TAG, "add view");
    }

    /**
     * 隐藏弹出框
     */
    public static void hidePopupWindow() {
        Log.i(TAG, "hide " + isShown + ", " + view);
        // Calling it again, or before anything is shown, does nothing because isShown is checked
        // first. For a back key, the down and up events each call it, and only the first one
        // removes the view.
        if (isShown && null != view) {
            Log.i(TAG, "hidePopupWindow");
            mWindowManager.removeView(view);
            isShown = false;
        }
    }

    /**
     * resID names a layout that is inflated and appended to the dialog's content container. The
     * built-in button row is hidden and only the centre button is shown, so a tap on it reports
     * onCancel. The listener is stored only when a new overlay is built, and this is returned
     * either way.
     */
    public WindowUtils showHintDia(String title, int resID, String centerBtText, CharSequence content, ConfirmDialog.MOnClickListener mOnClickListener) {
        // While an overlay is shown, the shared view stays the one that was added.
        if (isShown) {
            return this;
        }
        setmOnClickListener(mOnClickListener);
        // Assigns the static view through this, so the inflated layout becomes the one that every
        // instance later removes.
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_hint_confirm, null);
        AutoLinearLayout lyContainer = view.findViewById(R.id.ly_content_container);
        View contentView = LayoutInflater.from(context).inflate(resID, null);
        lyContainer.addView(contentView);
        view.findViewById(R.id.ly_bt_container).setVisibility(View.GONE);
        TextView tvContent = this.view.findViewById(R.id.tv_hint);
        tvContent.setText(content);
        TextView tvtitle = this.view.findViewById(R.id.tv_title);
        tvtitle.setText(title);
        TextView center = this.view.findViewById(R.id.tv_center);
        center.setOnClickListener(onClickListener);
        center.setText(centerBtText);
        center.setVisibility(View.VISIBLE);
        // The root gets the key and touch handling, and the bounds of rly_content mark what counts
        // as inside.
        setViewTouchListener(this.view, this.view.findViewById(R.id.rly_content));
        showPopupWindow();
        return this;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Left, centre and cancel ids report onCancel, and right ids report onConfirm. The
            // callback runs before the window is removed.
            switch (v.getId()) {
                case R.id.iv_left:
                case R.id.tv_left:
                case R.id.iv_center:
                case R.id.tv_center:
                case R.id.iv_cancel:
                    if (mOnClickListener != null)
                        mOnClickListener.onCancel();
                    // Hiding is static, so it removes whichever overlay is current, even one
                    // another instance created.
                    WindowUtils.hidePopupWindow();
                    break;
                case R.id.iv_right:
                case R.id.tv_right:
                    if (mOnClickListener != null)
                        mOnClickListener.onConfirm();
                    WindowUtils.hidePopupWindow();
                    break;
            }
        }
    };

    private void setViewTouchListener(View view, final View popupWindowView) {
        // The view must be focusable and focused for the key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                Log.e("resulttt", "KeyEvent.KEYCODE_BACK=" + (keyCode == KeyEvent.KEYCODE_BACK));
                switch (keyCode) {
                    // Back hides the overlay and consumes the key; other keys return false and
                    // pass on.
                    case KeyEvent.KEYCODE_BACK: {
                        hidePopupWindow();
                        result = true;
                        break;
                    }
                }
                return result;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i(TAG, "onTouch");
                // Every touch action, not only a tap, goes through this check. With a panel rect
                // of (100,400)-(980,1200), a touch at (50,300) lies outside and hides the overlay
                // when outSideDismiss is true, while a touch at (500,800) leaves it shown.
                final int x = (int) event.getX();
                final int y = (int) event.getY();

                Rect rect = new Rect();
                popupWindowView.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y) && outSideDismiss) {
                    hidePopupWindow();
                }
                Log.i(TAG, "onTouch : " + x + ", " + y + ", rect: " + rect);
                // Returning false leaves the touch unconsumed, so normal dispatch to the view
                // continues.
                return false;
            }
        });
    }


}
