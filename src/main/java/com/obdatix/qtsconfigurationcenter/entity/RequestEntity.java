package com.obdatix.qtsconfigurationcenter.entity;

/**
 * Which remote configuration to fetch: its dataId within group, and the app key asking for it.
 */
public class RequestEntity {
    private String key;
    private String dataId;
    private String group;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
