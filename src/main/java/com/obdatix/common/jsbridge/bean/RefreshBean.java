package com.obdatix.common.jsbridge.bean;

/**
 * Whether the page wants to be reloaded when it shows again.
 */
public class RefreshBean {
    public boolean refresh;
}
