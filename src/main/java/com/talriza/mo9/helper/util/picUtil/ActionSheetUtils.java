package com.talriza.mo9.helper.util.picUtil;

import android.content.Context;

public class ActionSheetUtils {

    /**
     * Shows items in a bottom sheet with a cancel entry; a tap reports the 1-based item number.
     */
    public static void showActionSheet(Context context, String[] items, ActionSheetDialog.OnSheetItemClickListener listener) {
        ActionSheetDialog sheet = new ActionSheetDialog(context);
        for (String item : items) {
            sheet.addSheetItem(item, listener);
        }
        sheet.show();
    }
}
