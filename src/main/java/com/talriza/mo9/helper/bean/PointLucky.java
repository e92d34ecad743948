/*
 * Holds an angle, a desc and a lucky_times count, set through setters. With no constructor
 * declared, a new instance reads 0, null and 0 until those setters are called.
 */
package com.talriza.mo9.helper.bean;

public class PointLucky {
    private int angle;
    private String desc;
    private int lucky_times;

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLucky_times(int lucky_times) {
        this.lucky_times = lucky_times;
    }

    public int getAngle() {
        return angle;
    }

    public String getDesc() {
        return desc;
    }

    public int getLucky_times() {
        return lucky_times;
    }
}
