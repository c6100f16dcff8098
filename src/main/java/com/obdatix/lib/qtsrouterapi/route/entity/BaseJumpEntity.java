package com.obdatix.lib.qtsrouterapi.route.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * What a jump needs: the jumpKey that names the target page, and its parameters as a JSON list of
 * key/value pairs (see JumpUtil.parseParams). A non-empty jumpParam replaces param.
 */
@Keep
public class BaseJumpEntity implements Serializable {
    public String jumpKey;
    public String param;
    public String jumpParam;
    public String shareImage;
}
