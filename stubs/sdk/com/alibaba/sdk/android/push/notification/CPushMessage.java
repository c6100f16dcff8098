// Stand-in for Alibaba Cloud Push's CPushMessage, a push service that cannot run here: a pass-through message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private final String content;

    public CPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
