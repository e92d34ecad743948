/*
 * Write-side counterpart of OldInfo, with the same eight fields, which a caller sets one by one
 * before the object is serialized as the request body. It has no getters, and fields left unset
 * stay null.
 */
package com.talriza.mo9.helper.bean;

/**
 * Body of watch/ownerinfo/{imei}, written by Gson: the field names are the JSON keys.
 */
public class OldInfoParams {
    private String name;
    private String sex;
    private String birth;
    private String zone;
    private String address;
    private String city;
    /**
     * user_name and relation describe the member sending the request, matching the same pair in
     * OldInfo.
     */
    private String user_name;
    private String relation;

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
