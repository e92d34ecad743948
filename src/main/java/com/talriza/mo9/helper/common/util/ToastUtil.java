/*
 * Shows msg as a short toast; a null context shows nothing and throws nothing.
 */
package com.talriza.mo9.helper.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
