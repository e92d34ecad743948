/*
 * Holds one schedule entry as a plain Jackson-mapped bean. JSON is bound through the setters, read
 * back through the getters, and printed by toString. Unknown JSON properties are skipped rather
 * than failing the read. Any property absent from the input leaves its field at the Java default
 * of 0, false or null. The class is Serializable, so an instance goes through Java serialization
 * only when each Object field holds a serializable value at that moment.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * With ignoreUnknown, extra properties that arrive alongside these fields are dropped silently, so
 * new keys in the input never break reading this type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Schedules implements Serializable {
    private int id;
    /**
     * Typed Object, so Jackson stores whatever JSON value arrives. Text becomes a String, a number
     * a boxed number, a nested object a Map, and null stays null, so callers must check the
     * runtime type before using it.
     */
    private Object description;
    private String imei;
    private int userId;
    private boolean status;
    private long createdon;
    private long updatedon;
    private String trigger_time;
    private String trigger_day;
    private String msg_content;
    /**
     * The same untyped binding as description applies to schedule_start, schedule_end and
     * schedule_type.
     */
    private Object schedule_start;
    private Object schedule_end;
    private Object schedule_type;
    private int trigger_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Jackson takes the property name status from the is prefix on this boolean getter, which
     * matches setStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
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

    public String getTrigger_time() {
        return trigger_time;
    }

    public void setTrigger_time(String trigger_time) {
        this.trigger_time = trigger_time;
    }

    public String getTrigger_day() {
        return trigger_day;
    }

    public void setTrigger_day(String trigger_day) {
        this.trigger_day = trigger_day;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public Object getSchedule_start() {
        return schedule_start;
    }

    public void setSchedule_start(Object schedule_start) {
        this.schedule_start = schedule_start;
    }

    public Object getSchedule_end() {
        return schedule_end;
    }

    public void setSchedule_end(Object schedule_end) {
        this.schedule_end = schedule_end;
    }

    public Object getSchedule_type() {
        return schedule_type;
    }

    public void setSchedule_type(Object schedule_type) {
        this.schedule_type = schedule_type;
    }

    public int getTrigger_type() {
        return trigger_type;
    }

    public void setTrigger_type(int trigger_type) {
        this.trigger_type = trigger_type;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and Object fields are printed through their own
        // toString, with null shown as the word null. Quotes inside values are not escaped.
        return "Schedules{" +
                "id=" + id +
                ", description=" + description +
                ", imei='" + imei + '\'' +
                ", userId=" + userId +
                ", status=" + status +
                ", createdon=" + createdon +
                ", updatedon=" + updatedon +
                ", trigger_time='" + trigger_time + '\'' +
                ", trigger_day='" + trigger_day + '\'' +
                ", msg_content='" + msg_content + '\'' +
                ", schedule_start=" + schedule_start +
                ", schedule_end=" + schedule_end +
                ", schedule_type=" + schedule_type +
                ", trigger_type=" + trigger_type +
                '}';
    }
}
