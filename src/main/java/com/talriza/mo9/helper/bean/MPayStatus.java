package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The watch's SIM card. status: -1 not applied, 0 refused (remarks say why), 1 open,
 * 2 application in progress, 3 card checked, number locked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MPayStatus {
    private int status;
    private String tel;
    private String iccid;
    private String remarks;

    public int getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public String getIccid() {
        return iccid;
    }

    public String getRemarks() {
        return remarks;
    }
}
