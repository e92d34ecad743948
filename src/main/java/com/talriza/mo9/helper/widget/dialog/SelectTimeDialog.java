/*
 * Builds, once, a dimmed and centered dialog with two WheelViews, for hours on the left and
 * minutes on the right, plus cancel and sure buttons. The context and dialog fields come from
 * BaseDialog. The constructors call create(). show() then sets the wheel positions and displays
 * the dialog. On sure, the listener gets both wheel indices and the stored timeType. Each listener
 * method returns true to keep the dialog open, and false to dismiss it.
 */
package com.talriza.mo9.helper.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseDialog;
import com.talriza.mo9.helper.view.WheelView;

public class SelectTimeDialog extends BaseDialog {

    private WheelView leftWheel, rightWheel;
    private View dialogView;
    private OnClickListener onClickListener;
    private Button cancelBtn;
    /**
     * Passed back unchanged in onSure. Only the three-argument show sets it, and otherwise it
     * keeps its last value, starting at 0.
     */
    private int timeType = 0;
    /**
     * Field initializers run before the constructor body, so this is still true when create()
     * reads it.
     */
    boolean cancelable = true;

    public SelectTimeDialog(Context mContext) {
        this.context = mContext;
        create();
    }

    public SelectTimeDialog(Context mContext, OnClickListener listener) {
        this.context = mContext;
        this.onClickListener = listener;
        create();
    }


    public Button getCancelBtn() {
        return cancelBtn;
    }

    public void setCancelBtn(Button cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    /**
     * The null check makes this build the view only once, even if it is called again.
     */
    private void create() {
        if (dialog == null) {
            dialogView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_time_select, null);
            leftWheel = dialogView.findViewById(R.id.select_time_wheel_left);
            rightWheel = dialogView.findViewById(R.id.select_time_wheel_right);
            leftWheel.setWheelStyle(1);
            leftWheel.setTextAlign(1);
            rightWheel.setWheelStyle(2);
            rightWheel.setTextAlign(2);
            dialog = new Dialog(context, R.style.dialog_no_back);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.5f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(null);
            dialog.setCancelable(cancelable);

            cancelBtn = dialogView.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        // A true result keeps the dialog open, for example to reject the choice;
                        // false dismisses it. With no listener, the tap always dismisses.
                        boolean isNotDismiss = onClickListener.onCancel();
                        if (!isNotDismiss) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            Button sureBtn = dialogView.findViewById(R.id.btn_sure);
            sureBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        // Sends the wheels' current item indices, not formatted time text,
                        // together with the timeType given to the last three-argument show call.
                        boolean isNotDismiss = onClickListener.onSure(leftWheel.getCurrentItem(), rightWheel.getCurrentItem(), timeType);
                        if (!isNotDismiss) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Does nothing while the dialog is already showing, so a repeated call cannot reset the wheels
     * or timeType mid-selection.
     */
    public void show(int mHour, int mMinute, int timeType) {
        if (dialog != null && !dialog.isShowing()) {
            this.timeType = timeType;
            leftWheel.setCurrentItem(mHour);
            rightWheel.setCurrentItem(mMinute);
            dialog.show();
        }
    }

    /**
     * Leaves timeType as it was, so onSure reports the value from an earlier three-argument call,
     * or 0 if there was none.
     */
    public void show(int mHour, int mMinute) {
        if (dialog != null && !dialog.isShowing()) {
            leftWheel.setCurrentItem(mHour);
            rightWheel.setCurrentItem(mMinute);
            dialog.show();
        }
    }

    public interface OnClickListener {

        public boolean onSure(int mHour, int mMinute, int timeType);

        public boolean onCancel();
    }

    public void setOnUpdateTimeListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

}
