package com.talriza.mo9.helper.bean;

/**
 * One cell of the check-in calendar: a weekday header, a day of the month or empty.
 */
public class CalItem {
    private boolean select;
    private String date;

    public CalItem(boolean select, String date) {
        this.select = select;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
