/*
 * Holds a status code, a message and a power value as one read-only result. The constructor is the
 * only place the three fields are set.
 */
package com.talriza.mo9.helper.bean;

public class BetteryStatus {
    private int status;
    private String msg;
    private int power;

    public BetteryStatus(int status, String msg, int power) {
        this.status = status;
        this.msg = msg;
        this.power = power;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getPower() {
        return power;
    }
}
