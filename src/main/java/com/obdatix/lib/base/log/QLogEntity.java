package com.obdatix.lib.base.log;

/**
 * A temporary key for uploading logs to the log service.
 */
public class QLogEntity {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
