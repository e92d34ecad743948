package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One top-up of the watch's number: its date and the amount in fen, as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneRechargeTime {
    private String date;
    private String amount;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
