package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The extras of a push message. datatype: "1" left the fence, "2" unbound, "3" made admin,
 * "4" balance low, "5" bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JpushExtraBean {
    private String datatype;
    private String imei;
    private String name;
    private String tel;
    private String relate;
    private String date;

    public String getDatatype() {
        return datatype;
    }

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getRelate() {
        return relate;
    }

    public String getDate() {
        return date;
    }
}
