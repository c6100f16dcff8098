/*
 * Carries version update data as public fields with no accessors; versionCode is a String, so
 * comparing versions needs parsing first, as "10" sorts before "9" as text.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VersionVo implements Serializable {
    public int id;
    public String packageUrl;
    public String appkey;
    public String versionCode;
    public String versionString;
    public boolean forceUpdate;
    public boolean expired;
    public String changeLog;
    public int channel;
    public int startTimes;
    public int opened;
    public int channelGroup;
    public String createTime;
    public String updateTime;
}
