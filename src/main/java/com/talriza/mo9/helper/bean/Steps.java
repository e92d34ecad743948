package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Steps counted on one day; time is that day's start in ms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Steps {
    private long time;
    private int steps;

    public long getTime() {
        return time;
    }

    public int getSteps() {
        return steps;
    }
}
