package com.obdatix.mobile.qtspush.entity;

/**
 * A push token as a push channel (e.g. "alibaba") handed it out for this app.
 */
public class PushTokenEvent {
    public String token;
    public String channel;
    public String appId;

    public PushTokenEvent(String token, String channel, String appId) {
        this.token = token;
        this.channel = channel;
        this.appId = appId;
    }
}
