package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One prize won at the lottery; createdon in ms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LuckyRecord {
    private long createdon;
    private String prize_name;

    public long getCreatedon() {
        return createdon;
    }

    public String getPrize_name() {
        return prize_name;
    }
}
