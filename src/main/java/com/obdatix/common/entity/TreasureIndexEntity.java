/*
 * Wraps a list of treasure activity entries and a hasFree flag, annotated @Keep.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class TreasureIndexEntity implements Serializable {
    public List<TreasureInfoEntity> robActivitys;
    public boolean hasFree;

    /**
     * Never returns null: a null field yields a new empty list, which is not stored back, so items
     * added to it are lost.
     */
    public List<TreasureInfoEntity> getRobActivitys() {
        return robActivitys == null ? new ArrayList<>() : robActivitys;
    }

    public boolean isHasFree() {
        return hasFree;
    }

    public void setHasFree(boolean hasFree) {
        this.hasFree = hasFree;
    }

    public void setRobActivitys(List<TreasureInfoEntity> robActivitys) {
        this.robActivitys = robActivitys;
    }
}
