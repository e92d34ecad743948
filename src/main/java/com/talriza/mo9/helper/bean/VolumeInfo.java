/*
 * Holds one settings record keyed by imei as bound from JSON. It covers mode, gps and safe fence
 * options, ring and call volumes, a now_time window with its own volume, vibrate and back light
 * options, a battery alarm level and fee alarm options. Jackson fills the fields through the
 * setters and reads them through the getters. No field is validated, so values stay exactly as
 * received. The class has no toString, so printing an instance shows only the class name and hash
 * code.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Keys not declared here are skipped during binding, so a payload carrying extra settings still
 * reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VolumeInfo {
    private int id;
    private String description;
    private String imei;
    private int mode;
    /**
     * createdon and updatedon are longs, and a missing key leaves them at 0.
     */
    private long createdon;
    private long updatedon;
    private int gps_set;
    private int safe_fence_set;
    /**
     * safe_radius and the other int settings default to 0 when absent, which cannot be told apart
     * from an explicit 0.
     */
    private int safe_radius;
    private int call_ring_set;
    private int msg_ring_set;
    private int call_ring_volume;
    private int msg_ring_volume;
    private int call_volume;
    private int now_time_set;
    /**
     * now_time_start and now_time_end are ints while back_light_start and back_light_end are
     * Strings. The two windows therefore use different representations and cannot be compared
     * directly.
     */
    private int now_time_start;
    private int now_time_end;
    private int now_time_volume;
    private int vibrate_set;
    private int back_light_set;
    private String back_light_start;
    private String back_light_end;
    private int battery_alarm_level;
    private int fee_alarm_set;
    /**
     * The property name is fee_threashold, spelled the same in the getter and setter. JSON must
     * use that exact key, or the value stays 0.
     */
    private int fee_threashold;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Declared to return Object although the field and setter use String, so callers need a cast
     * to treat the value as text. Jackson still writes it out as the stored string.
     */
    public Object getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * mode is a plain int with no range check here, so whatever number arrives is stored.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getCreatedon() {
        return createdon;
    }

    public void setCreatedon(long createdon) {
        this.createdon = createdon;
    }

    public long getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(long updatedon) {
        this.updatedon = updatedon;
    }

    public int getGps_set() {
        return gps_set;
    }

    public void setGps_set(int gps_set) {
        this.gps_set = gps_set;
    }

    public int getSafe_fence_set() {
        return safe_fence_set;
    }

    public void setSafe_fence_set(int safe_fence_set) {
        this.safe_fence_set = safe_fence_set;
    }

    public int getSafe_radius() {
        return safe_radius;
    }

    public void setSafe_radius(int safe_radius) {
        this.safe_radius = safe_radius;
    }

    public int getCall_ring_set() {
        return call_ring_set;
    }

    public void setCall_ring_set(int call_ring_set) {
        this.call_ring_set = call_ring_set;
    }

    public int getMsg_ring_set() {
        return msg_ring_set;
    }

    public void setMsg_ring_set(int msg_ring_set) {
        this.msg_ring_set = msg_ring_set;
    }

    public int getCall_ring_volume() {
        return call_ring_volume;
    }

    public void setCall_ring_volume(int call_ring_volume) {
        this.call_ring_volume = call_ring_volume;
    }

    public int getMsg_ring_volume() {
        return msg_ring_volume;
    }

    public void setMsg_ring_volume(int msg_ring_volume) {
        this.msg_ring_volume = msg_ring_volume;
    }

    public int getCall_volume() {
        return call_volume;
    }

    public void setCall_volume(int call_volume) {
        this.call_volume = call_volume;
    }

    public int getNow_time_set() {
        return now_time_set;
    }

    public void setNow_time_set(int now_time_set) {
        this.now_time_set = now_time_set;
    }

    public int getNow_time_start() {
        return now_time_start;
    }

    public void setNow_time_start(int now_time_start) {
        this.now_time_start = now_time_start;
    }

    public int getNow_time_end() {
        return now_time_end;
    }

    public void setNow_time_end(int now_time_end) {
        this.now_time_end = now_time_end;
    }

    public int getNow_time_volume() {
        return now_time_volume;
    }

    public void setNow_time_volume(int now_time_volume) {
        this.now_time_volume = now_time_volume;
    }

    public int getVibrate_set() {
        return vibrate_set;
    }

    public void setVibrate_set(int vibrate_set) {
        this.vibrate_set = vibrate_set;
    }

    public int getBack_light_set() {
        return back_light_set;
    }

    public void setBack_light_set(int back_light_set) {
        this.back_light_set = back_light_set;
    }

    public String getBack_light_start() {
        return back_light_start;
    }

    public void setBack_light_start(String back_light_start) {
        this.back_light_start = back_light_start;
    }

    public String getBack_light_end() {
        return back_light_end;
    }

    public void setBack_light_end(String back_light_end) {
        this.back_light_end = back_light_end;
    }

    public int getBattery_alarm_level() {
        return battery_alarm_level;
    }

    public void setBattery_alarm_level(int battery_alarm_level) {
        this.battery_alarm_level = battery_alarm_level;
    }

    public int getFee_alarm_set() {
        return fee_alarm_set;
    }

    public void setFee_alarm_set(int fee_alarm_set) {
        this.fee_alarm_set = fee_alarm_set;
    }

    public int getFee_threashold() {
        return fee_threashold;
    }

    public void setFee_threashold(int fee_threashold) {
        this.fee_threashold = fee_threashold;
    }
}
