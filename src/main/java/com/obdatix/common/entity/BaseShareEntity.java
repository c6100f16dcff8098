/*
 * Serializable holder of two image urls, bgUrl and miniCodeUrl, with plain getters and setters;
 * @Keep stops code shrinking from removing or renaming it.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseShareEntity implements Serializable {
    public String bgUrl;
    public String miniCodeUrl;

    public String getBgUrl() {
        return bgUrl;
    }

    public String getMiniCodeUrl() {
        return miniCodeUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setMiniCodeUrl(String miniCodeUrl) {
        this.miniCodeUrl = miniCodeUrl;
    }
}
