// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

public class TIMBackgroundParam {
    private int c2cUnread;

    public void setC2cUnread(int c2cUnread) {
        this.c2cUnread = c2cUnread;
    }
}
