/*
 * Holds one title string, read through getTitle; there is no setter.
 */
package com.obdatix.common.jsbridge.bean;

public class NativeTitleBean {
    public String title;

    public String getTitle() {
        return title;
    }
}
