/*
 * Serializable holder for a video's transaction id, sign, uid, media extra and code id, all kept
 * as strings. @Keep stops code shrinking from removing or renaming the class. The getters and
 * setters read and write the public fields directly and do no null handling.
 */
package com.obdatix.common.ad;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VideoBean implements Serializable {
    public String transId;
    public String sign;
    public String uid;
    public String mediaExtra;
    public String codeId;

    public String getCodeId() {
        return codeId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getSign() {
        return sign;
    }

    public String getTransId() {
        return transId;
    }

    public String getUid() {
        return uid;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

}
