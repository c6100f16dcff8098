package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A search hint or hot word. typeId: 0 plain keyword, 1 business area (with businessAreaId),
 * 2 nearby jobs. isLocation 1 shows the location icon; hot 1 shows the hot badge.
 */
public class HintDefaultEntity implements Serializable {
    public String name;
    public int typeId;
    public long businessAreaId;
    public int isLocation;
    public int hot;

    public HintDefaultEntity(String name) {
        this.name = name;
    }

    public boolean isShowLocation() {
        return isLocation == 1;
    }
}
