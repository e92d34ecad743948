package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply to an upload (upload/file): where the stored file can be read back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadBean {
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UploadBean{url='" + url + "'}";
    }
}
