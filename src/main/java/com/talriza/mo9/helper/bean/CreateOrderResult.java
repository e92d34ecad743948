/*
 * Holds the fields of a pay order read from JSON by Jackson, skipping unknown keys, for handing to
 * a payment request. The fields have getters only, so their values come only from deserialization.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A WeChat pay order as the payment request needs it. The JSON key "package" is a Java keyword,
 * hence packageX.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateOrderResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The annotation sits on both the field and its getter, so reading and writing both use the
     * key package rather than packageX.
     */
    @JsonProperty("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    @JsonProperty("package")
    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Every field appears in the text, sign included.
        return "CreateOrderResult{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='"
                + prepayid + "', package='" + packageX + "', noncestr='" + noncestr
                + "', timestamp='" + timestamp + "', sign='" + sign + "'}";
    }
}
