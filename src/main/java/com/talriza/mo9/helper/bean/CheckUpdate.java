/*
 * Holds one record of twelve fields, read and written only through plain getters and setters. With
 * no constructor declared, Java supplies the public no-argument one. A new instance therefore has
 * both ints at 0 and every reference field null until setters fill it. Values are stored as given,
 * with no checks or conversion.
 */
package com.talriza.mo9.helper.bean;

public class CheckUpdate {
    private int apptype;
    private String beizhu;
    private String createdon;
    /**
     * Typed Object rather than String, so it can hold null or whatever type the code filling it
     * supplies; callers must check the type before casting.
     */
    private Object deletedon;
    private String fabushijian;
    private String fileposition;
    /**
     * Kept as a String, not a boolean, so any test of it must compare text.
     */
    private String isupdate;
    private int mobbanbenid;
    private String phonetype;
    private String updatedon;
    private String versionname;
    /**
     * Held as text, so ordering versions numerically needs parsing first; plain string comparison
     * puts "10" before "9".
     */
    private String versionnum;

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public Object getDeletedon() {
        return deletedon;
    }

    public void setDeletedon(Object deletedon) {
        this.deletedon = deletedon;
    }

    public String getFabushijian() {
        return fabushijian;
    }

    public void setFabushijian(String fabushijian) {
        this.fabushijian = fabushijian;
    }

    public String getFileposition() {
        return fileposition;
    }

    public void setFileposition(String fileposition) {
        this.fileposition = fileposition;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public int getMobbanbenid() {
        return mobbanbenid;
    }

    public void setMobbanbenid(int mobbanbenid) {
        this.mobbanbenid = mobbanbenid;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
    }
}
