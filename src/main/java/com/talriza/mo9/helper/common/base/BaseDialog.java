/*
 * Wraps an Android Dialog built with the FullDialog style and sizes its content to the screen
 * minus the status bar. Callers pass a view to initView and then call show. Dismissal can be
 * requested directly, or through ui(UI_DISMISS), which goes through uiHandler to the thread that
 * created the object. isRunningForeground and parseFloat are standalone helpers.
 */
package com.talriza.mo9.helper.common.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.util.ViewUtil;

public class BaseDialog {
    public Context context = null;
    public Dialog dialog = null;
    public View view = null;


    /**
     * Leaves context and dialog null; show then does nothing.
     */
    public BaseDialog() {
    }

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.FullDialog);
    }

    /**
     * Reads the status_bar_height resource id from the internal R$dimen class by reflection, then
     * converts it to pixels using the context field rather than the argument. Any exception gives
     * 0.
     */
    public int getStatusBarHeight(Context cotnext) {
        int height = 0;
        Class<?> c = null;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();

            int x = Integer.parseInt(c.getField("status_bar_height")
                    .get(obj).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return height;
    }


    /**
     * 设置返回键监听
     *
     * @param onKeyListener
     */
    DialogInterface.OnKeyListener onKeyListener;

    /**
     * Besides installing the listener, this makes the dialog non-cancelable, so back presses and
     * outside touches do not close it unless setCancelable(true) is called later.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.dialog.setOnKeyListener(onKeyListener);
        //是否能够通过克屏幕 关闭弹框
        dialog.setCancelable(false);
    }

    /**
     * 设置窗口内容
     *
     * @param view
     */
    public void initView(View view) {
        int screenWidth = ViewUtil.getScreenWidth(context);
        // The height leaves out the status bar, so a 1920 px screen with a 72 px status bar gives
        // 1848.
        int screenHeight = ViewUtil.getScreenHeight(context) - getStatusBarHeight(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        this.dialog.setContentView(view, params);
    }

    /**
     * 设置是否点击空白区域关闭界面
     *
     * @param f
     */
    public void setCancelable(boolean f) {
        this.dialog.setCancelable(f);
    }

    /**
     * 显示窗口
     */
    public void show() {
        if (context != null) {
            dialog.show();
        }
    }
    public  static boolean isRunningForeground (Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the package of the top activity in the most recent task with this app's
        // package.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if(currentPackageName != null && currentPackageName.equals(context.getPackageName())) {
            return true;
        }

        return false;
    }
    /**
     * 释放资源
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 是否显示当前窗口
     *
     * @return
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public float parseFloat(String fld)
    {
        // Returns 0f when the text is null or cannot be parsed: "3.5" gives 3.5f and "abc" gives
        // 0f.
        float fv=0f;
        try {
            fv = Float.parseFloat(fld);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return fv;
    }


    public void ui(int event) {
        // Posts the event to uiHandler instead of acting directly, so callers on other threads can
        // request dismissal.
        uiHandler.sendEmptyMessage(event);
    }

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_DISMISS:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public static final int UI_DISMISS = 0x01;
}
