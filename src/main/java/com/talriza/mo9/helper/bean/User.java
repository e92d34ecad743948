/*
 * The account nested in the login reply, read by Jackson with unknown keys skipped.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The signed-in account inside LoginInfo ("appuser").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    private String telephone;
    private String password;

    public String getTelephone() {
        return telephone;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // Only telephone is printed, and password is left out of the text.
        return "User{telephone='" + telephone + "'}";
    }
}
