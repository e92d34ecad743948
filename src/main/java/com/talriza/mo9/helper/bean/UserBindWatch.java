/*
 * Holds a JSON record that links user_id to imei and iccid, plus description, is_admin, bind_seq,
 * relationship and two timestamps. Each field is set and read through its own setter and getter
 * pair, and unknown keys are ignored.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBindWatch {
    private int id;
    private String imei;
    private String iccid;
    private String description;
    /**
     * is_admin is a String, not a boolean, so callers must compare its text rather than test it as
     * a flag.
     */
    private String is_admin;
    private int bind_seq;
    private String relationship;
    /**
     * Maps directly to the JSON key user_id, unlike the userId property in Schedules.
     */
    private int user_id;
    /**
     * createdon and updatedon are Strings here, while Schedules and VolumeInfo hold the same names
     * as long, so values cannot move between these types without conversion.
     */
    private String createdon;
    private String updatedon;


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getIccid() {
        return iccid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setBind_seq(int bind_seq) {
        this.bind_seq = bind_seq;
    }

    public int getBind_seq() {
        return bind_seq;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    @Override
    public String toString() {
        // All String fields print single-quoted, with null printed as 'null', while id, bind_seq
        // and user_id print bare.
        return "UserBindWatch{" +
                "id=" + id +
                ", imei='" + imei + '\'' +
                ", iccid='" + iccid + '\'' +
                ", description='" + description + '\'' +
                ", is_admin='" + is_admin + '\'' +
                ", bind_seq=" + bind_seq +
                ", relationship='" + relationship + '\'' +
                ", user_id=" + user_id +
                ", createdon='" + createdon + '\'' +
                ", updatedon='" + updatedon + '\'' +
                '}';
    }
}
