/*
 * A selectable weekday for a reminder, holding its number, its display name and a selection flag.
 */
package com.talriza.mo9.helper.bean;

/**
 * A weekday choice of a reminder: dayFlag 1 (Monday) to 7 (Sunday).
 */
public class WeekDay {
    private int dayFlag;
    private String dayName;
    /**
     * The only mutable field; dayFlag and dayName are fixed when the object is built.
     */
    private boolean selected;

    public WeekDay(int dayFlag, String dayName, boolean selected) {
        this.dayFlag = dayFlag;
        this.dayName = dayName;
        this.selected = selected;
    }

    public int getDayFlag() {
        return dayFlag;
    }

    public String getDayName() {
        return dayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
