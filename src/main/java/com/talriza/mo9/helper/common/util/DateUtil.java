package com.talriza.mo9.helper.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" of a time in milliseconds, e.g. 2018-06-15 14:30:00.
     */
    public static String formatFullTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
