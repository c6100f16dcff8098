// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Location;
    }
}
