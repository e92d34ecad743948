/*
 * Stand-in for the AMap SDK (navigation internals): class com.amap.api.col.navigation.id: formats
 * distances and times for the next-turn panels. No path here builds those panels, so every text
 * is empty. The real SDK's navigation view loads native libraries, which don't load here.
 */
package com.amap.api.col.navigation;

public final class id {
    private id() {
    }

    public static String a(int metres) {
        return "";
    }

    public static String b(int seconds) {
        return "";
    }

    public static String a(int metres, String numberColor, String unitColor) {
        return "";
    }

    public static String a(String text, String numberColor, String unitColor) {
        return "";
    }
}
