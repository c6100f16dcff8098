package com.quanovan.mobile.qtstim.modules.message;

import java.io.Serializable;

/**
 * Extra data sent with every chat message: the job and application it is about, and which client
 * sent it.
 */
public class InfoBaseMessage implements Serializable {
    public long partJobApplyId;
    public long partJobId;
    public String appKey;
    public String versionName;
    public int versionCode;
    public String channel;
}
