/*
 * Serializable base with one public selection flag and its accessors; @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseSelectEntity implements Serializable {
    public boolean hasSelect;

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }
}
