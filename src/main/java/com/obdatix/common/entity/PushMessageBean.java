package com.obdatix.common.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

/**
 * The payload of a push message. type LINK_TEMPLATE opens targetUrl in the web page; a jumpKey
 * opens its page as any jump does.
 */
public class PushMessageBean extends BaseJumpEntity {
    public String type;
    public long dataId;
    public String pushOrderNumber;
    public String messageId;
    public String messageTable;
    public String title;
    public String content;
    public String targetUrl;
    public boolean shareWeb;

    public String getType() {
        return type;
    }

    public long getDataId() {
        return dataId;
    }

    public String getPushOrderNumber() {
        return pushOrderNumber;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTable() {
        return messageTable;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isShareWeb() {
        return shareWeb;
    }
}
