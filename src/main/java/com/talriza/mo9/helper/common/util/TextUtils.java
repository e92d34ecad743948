/*
 * True for null or zero-length text; spaces count as content.
 */
package com.talriza.mo9.helper.common.util;

public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
