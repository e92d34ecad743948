/*
 * Stand-in for the AMap SDK (navigation internals): class com.amap.api.col.navigation.id: formats
 * distances and times for the next-turn panels. The real SDK's navigation view loads native
 * libraries, which don't load here.
 */
package com.amap.api.col.navigation;

import java.util.Locale;

public final class id {
    private id() {
    }

    /**
     * Metres as "350米", or "1.2公里" from 1000 m on.
     */
    public static String a(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", metres / 1000.0);
    }

    /**
     * Seconds as "1小时5分钟", "5分钟" or, under a minute, "1分钟".
     */
    public static String b(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        minutes = minutes % 60;
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }

    /**
     * The distance as HTML: its figures in numberColor, its units in unitColor.
     */
    public static String a(int metres, String numberColor, String unitColor) {
        return a(a(metres), numberColor, unitColor);
    }

    /**
     * The text as HTML: runs of figures in numberColor, the rest in unitColor.
     */
    public static String a(String text, String numberColor, String unitColor) {
        StringBuilder html = new StringBuilder();
        int start = 0;
        while (start < text.length()) {
            boolean figure = isFigure(text.charAt(start));
            int end = start;
            while (end < text.length() && isFigure(text.charAt(end)) == figure) {
                end++;
            }
            html.append("<font color=\"").append(figure ? numberColor : unitColor).append("\">")
                    .append(text, start, end).append("</font>");
            start = end;
        }
        return html.toString();
    }

    private static boolean isFigure(char c) {
        return Character.isDigit(c) || c == '.';
    }
}
