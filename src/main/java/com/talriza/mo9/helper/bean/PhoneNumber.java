/*
 * A single phone number as read by Jackson, with other keys ignored.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneNumber {
    private String tel;

    public String getTel() {
        return tel;
    }
}
