/*
 * Serializable message record extending BaseJumpEntity, holding an id, title, content, finish
 * time, cover, open type, target URL and read flag, each read through a plain getter; @Keep spares
 * the class from shrinking.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;

@Keep
public class MessageBean extends BaseJumpEntity implements Serializable {
    public String messageId;
    public String title;
    public String content;
    public String finishTime;
    public String coverUrl;
    public int openType;
    public String targetUrl;
    public boolean readed;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getOpenType() {
        return openType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * param is not declared in this class; it comes from BaseJumpEntity, so this getter exposes
     * the inherited field.
     */
    public String getParam() {
        return param;
    }

    public boolean isReaded() {
        return readed;
    }
}
