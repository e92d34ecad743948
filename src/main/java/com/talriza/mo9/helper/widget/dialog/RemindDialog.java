/*
 * Builds and shows three centered, dimmed Android dialogs: a two-button confirm dialog, a choice
 * between two remind ways, and a choice among four repeat periods. All three share one dialog
 * field and one click handler. A tap either dismisses the dialog or passes a string to the single
 * registered DialogSureListener. The confirm button calls onDeleteListener. The way and period
 * choices call onSureListener with a text or tag value.
 */
package com.talriza.mo9.helper.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talriza.mo9.helper.R;

public class RemindDialog implements View.OnClickListener {

    /**
     * Each show method replaces this reference, so the buttons always dismiss the dialog shown
     * most recently.
     */
    private Dialog dialog;
    private DialogSureListener mListener;
    /**
     * These views are assigned only by showRemindWayDialog and showRemindPeriodDialog; onClick
     * reads them only for clicks coming from those dialogs.
     */
    TextView tv_day;
    TextView tv_rest;
    TextView tv_work;
    TextView tv_wu;
    TextView tv_ringBell;
    TextView tv_jarring;

    /**
     * The context must be an Activity, because it is cast to one below; passing another Context
     * type throws ClassCastException.
     */
    public void showDeleteDialog(Context context, String title, String content) {
        dialog = new Dialog(context, R.style.dialog_no_back);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        tv_title.setText(title);
        tv_content.setText(content);
        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(null);
        dialog.setOwnerActivity((Activity) context);
        // Showing a dialog on a finishing activity can throw a window error, so the dialog is
        // built but not shown in that case.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public void showRemindWayDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog_no_back);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind_way, null);
        tv_jarring = view.findViewById(R.id.tv_jarring);
        tv_ringBell = view.findViewById(R.id.tv_ringBell);

        tv_jarring.setOnClickListener(this);
        tv_ringBell.setOnClickListener(this);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(null);
        dialog.setOwnerActivity((Activity) context);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public void showRemindPeriodDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog_no_back);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind_period, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_wu = view.findViewById(R.id.tv_wu);
        tv_work = view.findViewById(R.id.tv_work);
        tv_rest = view.findViewById(R.id.tv_rest);
        tv_day = view.findViewById(R.id.tv_day);
        // Each tag holds the comma-separated day numbers for that choice, for example "6,7" for
        // tv_rest; onClick passes this string to onSureListener.
        tv_wu.setTag("0");
        tv_work.setTag("1,2,3,4,5");
        tv_rest.setTag("6,7");
        tv_day.setTag("1,2,3,4,5,6,7");
        tv_wu.setOnClickListener(this);
        tv_work.setOnClickListener(this);
        tv_rest.setOnClickListener(this);
        tv_day.setOnClickListener(this);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(null);
        dialog.setOwnerActivity((Activity) context);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_sure:
                // With no listener set, the confirm button does nothing and the dialog stays open,
                // unlike cancel, which always dismisses.
                if (mListener != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mListener.onDeleteListener();
                }
                break;
            case R.id.tv_wu:
                // The period options send their tag, not their visible text, so the layout wording
                // can change without changing the value sent.
                setTextContent(tv_wu.getTag().toString());
                break;
            case R.id.tv_work:
                setTextContent(tv_work.getTag().toString());
                break;
            case R.id.tv_rest:
                setTextContent(tv_rest.getTag().toString());
                break;
            case R.id.tv_day:
                setTextContent(tv_day.getTag().toString());
                break;
            case R.id.tv_jarring:
                // The way options send their visible text, so changing the label in the layout
                // changes the value the listener receives.
                setTextContent(tv_jarring.getText().toString());
                break;
            case R.id.tv_ringBell:
                setTextContent(tv_ringBell.getText().toString());
                break;
        }
    }

    /**
     * Dismisses before calling back, so the listener can open another dialog on this instance.
     * With no listener, nothing happens and the dialog stays open.
     */
    private void setTextContent(String content) {
        if (mListener != null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            mListener.onSureListener(content);
        }
    }

    /**
     * Set this before the user taps. The click handlers read the listener at tap time, so a later
     * call replaces it for taps after that point.
     */
    public void setOnSureListener(DialogSureListener listener) {
        this.mListener = listener;
    }

    public interface DialogSureListener {
        void onDeleteListener();

        void onSureListener(String content);
    }
}
