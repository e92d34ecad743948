/*
 * Holds six int fields with setters, getters and a toString that prints all six. The Jackson
 * annotation skips unknown JSON properties. The underscore in accessor names such as
 * setPoint_avail maps to properties named point_avail. Any field absent from the input stays 0.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointRank {

    /**
     * The same six fields and types appear in PointStatus.SummaryBean, which has no toString; the
     * two classes are separate, so a change to one is not reflected in the other.
     */
    private int point;
    private int surpass;
    private int point_avail;
    private int point_diff;
    private int star_type;
    private int star_level;

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSurpass(int surpass) {
        this.surpass = surpass;
    }

    public void setPoint_avail(int point_avail) {
        this.point_avail = point_avail;
    }

    public void setPoint_diff(int point_diff) {
        this.point_diff = point_diff;
    }

    public void setStar_type(int star_type) {
        this.star_type = star_type;
    }

    public int getStar_level() {
        return star_level;
    }

    public void setStar_level(int star_level) {
        this.star_level = star_level;
    }

    public int getPoint() {
        return point;
    }

    public int getSurpass() {
        return surpass;
    }

    public int getPoint_avail() {
        return point_avail;
    }

    public int getPoint_diff() {
        return point_diff;
    }

    public int getStar_type() {
        return star_type;
    }

    @Override
    public String toString() {
        return "PointRank{" +
                "point=" + point +
                ", surpass=" + surpass +
                ", point_avail=" + point_avail +
                ", point_diff=" + point_diff +
                ", star_type=" + star_type +
                ", star_level=" + star_level +
                '}';
    }
}
