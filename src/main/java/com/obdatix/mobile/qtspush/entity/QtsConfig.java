package com.obdatix.mobile.qtspush.entity;

/**
 * The app ids and keys of the phone makers' push services, read from the manifest's meta-data.
 */
public class QtsConfig {
    public String hmsAppId;
    public String miAppId;
    public String miAppKey;
    public String vivoAppId;
    public String aliAppId;
    public String aliAppSecret;
    public String oppoAppKey;
    public String oppoAppSecret;
}
