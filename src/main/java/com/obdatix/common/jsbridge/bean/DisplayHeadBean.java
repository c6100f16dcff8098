package com.obdatix.common.jsbridge.bean;

/**
 * Sent by the page to show or hide the native title bar (or its share button).
 */
public class DisplayHeadBean {
    public boolean show;

    public boolean isShow() {
        return show;
    }
}
