package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of communication/identifty/{imei}; no caller reads its content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdInfo {
}
