package com.obdatix.share.entity;

/**
 * Where a share goes; COPY copies the link instead.
 */
public enum SharePlatform {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, COPY
}
