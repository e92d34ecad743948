/*
 * Holds an addr, a time and a latitude and longitude pair, all set once by the constructor and
 * exposed only through getters, so an instance never changes after creation. Latitude and
 * longitude are Strings, so numeric use needs parsing.
 */
package com.talriza.mo9.helper.bean;

public class LocationList {
    private String addr;
    private long time;
    private String latitude;
    private String longitude;

    public LocationList(String addr, long time, String latitude, String longitude) {
        this.addr = addr;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public String getAddr() {
        return addr;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
