package com.obdatix.lib.qtsrouterapi.route.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Maps a jumpKey to its target: a route path or class name, several joined by "|".
 */
@Keep
public class JumpUrlEntity implements Serializable {
    public String jumpKey;
    public String targetUrl;
}
