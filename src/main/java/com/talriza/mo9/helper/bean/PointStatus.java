/*
 * Holds a summary, a details list and several counters and URLs in one object, with SummaryBean
 * and DetailsBean as static nested types filled through setters. No class here declares a
 * constructor or overrides toString. Printing any instance therefore shows only Object's default
 * class name and hash code.
 */
package com.talriza.mo9.helper.bean;

import java.util.List;

public class PointStatus {
    private SummaryBean summary;
    private int total_pending;
    private int checkin_day;
    private int checkin_point;
    /**
     * A boxed Long, so it can be null when never set, while the int fields default to 0. Assigning
     * getLast_checkin() to a long unboxes it and throws NullPointerException on null.
     */
    private Long last_checkin;
    private int lucky_times;
    private List<DetailsBean> details;
    /**
     * wheel_url and pointer_url have package access, so same-package code can read or write them
     * without the accessors.
     */
    String wheel_url;
    String pointer_url;

    /**
     * lucky_times also appears in PointLucky; the two values are held separately, and nothing here
     * keeps them in step.
     */
    public int getLucky_times() {
        return lucky_times;
    }

    public void setLucky_times(int lucky_times) {
        this.lucky_times = lucky_times;
    }

    public String getWheel_url() {
        return wheel_url;
    }

    public void setWheel_url(String wheel_url) {
        this.wheel_url = wheel_url;
    }

    public String getPointer_url() {
        return pointer_url;
    }

    public void setPointer_url(String pointer_url) {
        this.pointer_url = pointer_url;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public void setTotal_pending(int total_pending) {
        this.total_pending = total_pending;
    }

    public void setCheckin_day(int checkin_day) {
        this.checkin_day = checkin_day;
    }

    public void setCheckin_point(int checkin_point) {
        this.checkin_point = checkin_point;
    }

    public void setLast_checkin(Long last_checkin) {
        this.last_checkin = last_checkin;
    }

    /**
     * Keeps the given list reference, so the caller and this object share one list.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public int getTotal_pending() {
        return total_pending;
    }

    public int getCheckin_day() {
        return checkin_day;
    }

    public int getCheckin_point() {
        return checkin_point;
    }

    public Long getLast_checkin() {
        return last_checkin;
    }

    /**
     * Returns null when setDetails was never called, so callers must check for null before
     * iterating.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Mirrors PointRank field for field but is a separate class with no toString, so converting
     * between the two means copying each of the six values.
     */
    public static class SummaryBean {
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

        public int getStar_level() {
            return star_level;
        }
    }

    /**
     * One details entry: an int point plus type and desc strings, each 0 or null until set.
     */
    public static class DetailsBean {
        private int point;
        private String type;
        private String desc;

        public void setPoint(int point) {
            this.point = point;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getPoint() {
            return point;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }
    }
}
