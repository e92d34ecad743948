/*
 * Holds a watch's last reported position and its fence, read by Jackson with unknown keys skipped.
 * The coordinates stay strings, so a caller parses them and has to handle the empty case. isopen
 * is the only field that can be changed after reading.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The watch's last position (latitude/longitude as text, empty when unknown; time in ms) with
 * its safety fence: isopen 1 when the fence is on, fence null when none is set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SafeFence {
    private String latitude;
    private String longitude;
    private String addr;
    /**
     * Read as a long, so millisecond times beyond the int range fit.
     */
    private long time;
    /**
     * A missing key leaves it at 0, the fence-off value.
     */
    private int isopen;
    private FenceBean fence;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddr() {
        return addr;
    }

    public long getTime() {
        return time;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    /**
     * Null when no fence is set, so callers check before reading the corners.
     */
    public FenceBean getFence() {
        return fence;
    }

    @Override
    public String toString() {
        // fence is left out of the text, so only the position, time and switch appear.
        return "SafeFence{latitude='" + latitude + "', longitude='" + longitude + "', addr='" + addr
                + "', time=" + time + ", isopen=" + isopen + "}";
    }

    /**
     * The four corners of the fence.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FenceBean {
        private String latitude1;
        private String longitude1;
        private String latitude2;
        private String longitude2;
        private String latitude3;
        private String longitude3;
        private String latitude4;
        private String longitude4;

        public String getLatitude1() {
            return latitude1;
        }

        public String getLongitude1() {
            return longitude1;
        }

        public String getLatitude2() {
            return latitude2;
        }

        public String getLongitude2() {
            return longitude2;
        }

        public String getLatitude3() {
            return latitude3;
        }

        public String getLongitude3() {
            return longitude3;
        }

        public String getLatitude4() {
            return latitude4;
        }

        public String getLongitude4() {
            return longitude4;
        }
    }
}
