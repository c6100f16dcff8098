/*
 * Result data holding an audit wait in seconds and a content text. It also holds whether sharing
 * is allowed, with an upper limit, and the title, text, link, mini-app data and QR code used for
 * sharing. Only getters exist, so the values arrive through the public fields.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubmitResultResp implements Serializable {
    public long auditSecond;
    public boolean canShare;
    public int upperLimit;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String miniAppShare;
    public String qrCode;
    public String content;

    public long getAuditSecond() {
        return auditSecond;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getMiniAppShare() {
        return miniAppShare;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getContent() {
        return content;
    }
}
