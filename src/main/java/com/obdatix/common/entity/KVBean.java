/*
 * Serializable key/value string pair with a selection flag. @Keep keeps it intact through code
 * shrinking.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class KVBean implements Serializable {
    /**
     * Both strings start null under the no-argument constructor.
     */
    public String key, value;
    public boolean isSelected;

    public KVBean() {

    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves out isSelected, so two pairs that differ only in selection print the same.
     */
    @Override
    public String toString() {
        return "KVBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Leaves isSelected false. It goes through the setters, while the three-argument constructor
     * below assigns the fields directly.
     */
    public KVBean(String key, String value) {
        setKey(key);
        setValue(value);
    }

    public KVBean(String key, String value, boolean isSelected) {
        this.key = key;
        this.value = value;
        this.isSelected = isSelected;
    }
}
