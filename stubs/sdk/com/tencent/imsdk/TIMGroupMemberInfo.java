// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private String nameCard;

    public String getNameCard() {
        return nameCard;
    }
}
