package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One change of the account's points (time in ms); a check-in record has type DAILY_BONUS.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PointRecord {
    private long time;
    private int point;
    private String type;
    private String desc;

    public long getTime() {
        return time;
    }

    public int getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
