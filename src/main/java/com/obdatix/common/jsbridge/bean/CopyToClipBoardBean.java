/*
 * Holds the content string of a copy-to-clipboard request, readable and settable.
 */
package com.obdatix.common.jsbridge.bean;

public class CopyToClipBoardBean {
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
