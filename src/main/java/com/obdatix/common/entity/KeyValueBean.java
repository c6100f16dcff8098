/*
 * A serializable string key and value with getters; @Keep stops it being stripped or renamed.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class KeyValueBean implements Serializable {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
