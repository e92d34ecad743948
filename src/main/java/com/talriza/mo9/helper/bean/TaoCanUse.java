/*
 * Holds counters read from JSON for one tel value. The amounts come as a pair, and the data and
 * voice figures each come as remain, used, all and exceeded. Jackson binds keys such as
 * data_remain through the matching setters. Nothing here checks that used plus remain equals all,
 * so the values are kept exactly as received.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaoCanUse {
    /**
     * tel is the only text field and the only one that can be null.
     */
    private String tel;
    /**
     * Every counter is an int, so an absent key reads as 0, the same as a real zero.
     */
    private int amounts;
    private int amounts_owe;
    private int data_remain;
    private int data_used;
    private int data_all;
    private int data_exceeded;
    private int voice_remain;
    private int voice_used;
    private int voice_all;
    private int voice_exceeded;

    /**
     * Each field has one getter and one setter and nothing is derived, so a new field needs both
     * methods to be mapped in and out.
     */
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getAmounts() {
        return amounts;
    }

    public void setAmounts(int amounts) {
        this.amounts = amounts;
    }

    public int getAmounts_owe() {
        return amounts_owe;
    }

    public void setAmounts_owe(int amounts_owe) {
        this.amounts_owe = amounts_owe;
    }

    public int getData_remain() {
        return data_remain;
    }

    public void setData_remain(int data_remain) {
        this.data_remain = data_remain;
    }

    public int getData_used() {
        return data_used;
    }

    public void setData_used(int data_used) {
        this.data_used = data_used;
    }

    public int getData_all() {
        return data_all;
    }

    public void setData_all(int data_all) {
        this.data_all = data_all;
    }

    public int getData_exceeded() {
        return data_exceeded;
    }

    public void setData_exceeded(int data_exceeded) {
        this.data_exceeded = data_exceeded;
    }

    public int getVoice_remain() {
        return voice_remain;
    }

    public void setVoice_remain(int voice_remain) {
        this.voice_remain = voice_remain;
    }

    public int getVoice_used() {
        return voice_used;
    }

    public void setVoice_used(int voice_used) {
        this.voice_used = voice_used;
    }

    public int getVoice_all() {
        return voice_all;
    }

    public void setVoice_all(int voice_all) {
        this.voice_all = voice_all;
    }

    public int getVoice_exceeded() {
        return voice_exceeded;
    }

    public void setVoice_exceeded(int voice_exceeded) {
        this.voice_exceeded = voice_exceeded;
    }

    @Override
    public String toString() {
        // Prints tel quoted and the ten counters bare, in declaration order.
        return "TaoCanUse{" +
                "tel='" + tel + '\'' +
                ", amounts=" + amounts +
                ", amounts_owe=" + amounts_owe +
                ", data_remain=" + data_remain +
                ", data_used=" + data_used +
                ", data_all=" + data_all +
                ", data_exceeded=" + data_exceeded +
                ", voice_remain=" + voice_remain +
                ", voice_used=" + voice_used +
                ", voice_all=" + voice_all +
                ", voice_exceeded=" + voice_exceeded +
                '}';
    }
}
