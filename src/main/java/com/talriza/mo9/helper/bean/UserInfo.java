package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The account's profile (user/userdata); the reply to an upload (upload/file) fills only url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {
    private String name;
    private String tel;
    private String img_url;
    private String url;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }
}
