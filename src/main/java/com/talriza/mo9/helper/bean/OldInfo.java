/*
 * Read-only record of the wearer's profile, filled by Jackson with unknown keys ignored; every
 * value, birth included, stays the string that was sent. OldInfoParams carries the same eight
 * fields for writing.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The watch wearer's details, with the asking member's own name (user_name) and relation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OldInfo {
    private String name;
    private String sex;
    private String birth;
    private String zone;
    private String address;
    private String city;
    /**
     * Named after the JSON key, so it keeps the underscore.
     */
    private String user_name;
    private String relation;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getZone() {
        return zone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRelation() {
        return relation;
    }
}
