package com.obdatix.lib.qtsrouterapi.route.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One entry of a jump's param list, e.g. {"key":"partJobId","value":"7"}.
 */
@Keep
public class JumpParamEntity implements Serializable {
    public String key;
    public String value;
}
