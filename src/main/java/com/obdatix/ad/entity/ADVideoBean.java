/*
 * Serializable holder for a video transaction record: a transaction id, a sign string, an integer
 * uid and a media-extra string. The fields are public and are also reached through plain getters
 * and setters that read and write them without any checks.
 */
package com.obdatix.ad.entity;

import java.io.Serializable;

public class ADVideoBean implements Serializable {
    public String transId;
    public String sign;
    public int uid;
    public String mediaExtra;

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getSign() {
        return sign;
    }

    public String getTransId() {
        return transId;
    }

    public int getUid() {
        return uid;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
