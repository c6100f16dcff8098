package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * The floating skip button of a web page: whether it shows, its image and where it leads.
 */
public class WebEntity implements Serializable {
    public boolean showed;
    public String backGroundUrl;
    public String targetUrl;

    public boolean isShowed() {
        return showed;
    }

    public String getBackGroundUrl() {
        return backGroundUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
