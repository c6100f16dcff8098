package com.quanovan.qtracker.entity;

import java.util.List;

/**
 * The common parameters sent with tracker events and API calls: app and device identity,
 * location, time and signature, and the batch of events being posted.
 */
public class CommonParamEntity {
    public String appkey;
    public String version;
    public String versionCode;
    public String channel;
    public String downloadSource;
    public String deviceId;
    public String osVersion;
    public String osVersionName;
    public String sessionId;
    public String address;
    public String townId;
    public String lat;
    public String lon;
    public String timestamp;
    public String sign;
    public List<EventEntity> eventList;
}
