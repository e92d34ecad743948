package com.talriza.mo9.helper.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. All long times are milliseconds since the epoch, in the device's time zone.
 */
public class DateUtils {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", e.g. 2018-06-15 14:30:00.
     */
    public static String formatDate(long millis) {
        return formatDate(millis, FULL_PATTERN);
    }

    /**
     * "MM.dd" of a day in the week that ends with the day of now: dayOffset 1 is that day itself,
     * 2 the day before, up to 7 for six days before.
     */
    public static String formatDateMD(long now, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - dayOffset);
        return formatDate(calendar.getTimeInMillis(), "MM.dd");
    }

    /**
     * A server time (Steps.time, milliseconds) as milliseconds.
     */
    public static long parseTalrizaJsonTime(long time) {
        return time;
    }

    /**
     * A server time (milliseconds) in the given pattern, e.g. "MM/dd HH:mm" gives 06/15 14:30.
     */
    public static String formatTalrizaToStr(long time, String pattern) {
        return formatDate(parseTalrizaJsonTime(time), pattern);
    }
}
