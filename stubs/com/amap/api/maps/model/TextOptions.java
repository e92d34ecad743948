/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.TextOptions): a text label given to
 * AMap.addText. The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps.model;

import android.graphics.Typeface;

public final class TextOptions {
    private LatLng position;
    private String text;
    private int fontColor = 0xff000000;
    private int backgroundColor = 0xffffffff;
    private int fontSize = 20;
    private float rotate;
    private int alignX = 4;
    private int alignY = 16;
    private float zIndex;
    private Typeface typeface = Typeface.DEFAULT;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * In pixels.
     */
    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    /**
     * Clockwise, in degrees.
     */
    public TextOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    /**
     * Which side of the text stands on the position: across left 1, right 2, centre 4; down top 8,
     * middle 16, bottom 32.
     */
    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    /**
     * Texts with a higher z-index are drawn over those with a lower one.
     */
    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public float getRotate() {
        return rotate;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
