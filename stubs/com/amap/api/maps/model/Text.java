/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Text): a text label on an AMap, holding its
 * options. The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps.model;

public final class Text {
    private final TextOptions options;

    /**
     * Made by AMap.addText.
     */
    public Text(TextOptions options) {
        this.options = options;
    }

    public TextOptions getOptions() {
        return options;
    }
}
