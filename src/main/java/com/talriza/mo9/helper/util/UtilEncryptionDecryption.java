package com.talriza.mo9.helper.util;

import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.common.util.DesUtil;

/**
 * Reversible encryption of text kept on the phone (the saved password): DES with the app key,
 * Base64 output.
 */
public class UtilEncryptionDecryption {

    public String encrypt(String text) throws Exception {
        return DesUtil.encrypt(text, Constants.DES_KEY);
    }
}
