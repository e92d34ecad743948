/*
 * One shared item as read by Jackson: its id, type, status, text and up to three picture
 * addresses, each of which stays null when its key is absent.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One row of a sharing list. status: 1 still on offer, 2 finished.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareList {
    private int id;
    private int type;
    private int status;
    private String detail;
    private String pic1;
    private String pic2;
    private String pic3;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    @Override
    public String toString() {
        // Only pic1 of the three pictures appears in the text.
        return "ShareList{id=" + id + ", type=" + type + ", status=" + status + ", detail='" + detail
                + "', pic1='" + pic1 + "'}";
    }
}
