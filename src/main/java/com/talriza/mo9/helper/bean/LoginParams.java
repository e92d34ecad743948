package com.talriza.mo9.helper.bean;

/**
 * Body of the user/* requests, written by Gson: the field names are the JSON keys and fields left
 * null are not sent.
 */
public class LoginParams {
    private String tel;
    private String pwd;
    private String token;
    private String app_version;
    private String checkcode;
    private String newpwd;

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
