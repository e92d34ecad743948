package com.talriza.mo9.helper.util;

/**
 * One styled segment for RichTextUtil.getRichText. A size or color of 0 means that style is not
 * applied.
 */
public class TextEntity {
    private String text;
    private int textSize;
    private int textColor;
    private boolean textBold;

    public TextEntity(String text, int textSize, int textColor, boolean textBold) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.textBold = textBold;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean getTextBold() {
        return textBold;
    }
}
