package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * The A/B group the user falls in for one page layout: the layout id and its module group ids.
 */
public class ABGroupBean implements Serializable {
    public int layout;
    public String groupIds;

    public int getLayout() {
        return layout;
    }

    public String getGroupIds() {
        return groupIds;
    }
}
