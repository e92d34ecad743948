/*
 * Builds a bottom sheet in code. A grey vertical root holds a container of item rows and,
 * separately, a cancel row. Rows added later go below earlier ones, and their click numbers come
 * from their order. The sheet is shown full width at the bottom of the screen.
 */
package com.talriza.mo9.helper.util.picUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen listing items, with a "取消" entry below them. Tapping an
 * item closes the sheet and reports the item's 1-based number.
 */
public class ActionSheetDialog {

    private final Context context;
    private final Dialog dialog;
    /**
     * Holds only the item rows, so its child count equals the number of items added so far; the
     * cancel row is kept out of it.
     */
    private final LinearLayout itemContainer;

    public ActionSheetDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window features once content
        // has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root shows through the 1-pixel gaps between rows and the 8dp gap above cancel,
        // and these gaps serve as the separators.
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cancel row only dismisses the sheet; no listener is told.
        TextView cancel = createRow("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);

        dialog.setContentView(root);
        dialog.setCancelable(true);
        // Tapping outside the sheet or pressing back also closes it without calling any listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the rows
            // are drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width together with bottom gravity makes the sheet span the screen's bottom
            // edge, with its height set by the rows.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Adds an item below the ones already added; its number is its 1-based position.
     */
    public ActionSheetDialog addSheetItem(String text, final OnSheetItemClickListener listener) {
        // The number is fixed when the item is added: the third call sees 2 children and gets 3.
        // Adding more items later does not change it.
        final int which = itemContainer.getChildCount() + 1;
        TextView row = createRow(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so a listener that opens a new
                // screen does so with the sheet already gone.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (which > 1) {
            // This margin is 1 raw pixel, not 1dp, so the line stays one pixel thick on every
            // screen density.
            params.topMargin = 1;
        }
        itemContainer.addView(row, params);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(0, dp(14), 0, dp(14));
        return row;
    }

    /**
     * Converts dp to whole pixels, dropping the fraction. At density 2.625, dp(14) is 36.75, which
     * becomes 36.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnSheetItemClickListener {
        /** @param which 1 for the first item, 2 for the second, ... */
        void onClick(int which);
    }
}
