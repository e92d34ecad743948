/*
 * Pairs an int position with an optional UserBindWatch. The position-only constructor leaves
 * bindWatch null, so consumers must check it before use. Both fields stay changeable through their
 * setters.
 */
package com.talriza.mo9.helper.bean;

public class MyEvent {
    private int position;
    private UserBindWatch bindWatch;

    public MyEvent(int position) {
        this.position = position;
    }

    public MyEvent(UserBindWatch bindWatch, int position) {
        this.bindWatch = bindWatch;
        this.position = position;
    }

    public UserBindWatch getBindWatch() {
        return bindWatch;
    }

    public void setBindWatch(UserBindWatch bindWatch) {
        this.bindWatch = bindWatch;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
