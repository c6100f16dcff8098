/*
 * Group 1081's data: a section header, an isMore flag, and the job items in partJobVOList.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NpMajor implements Serializable {
    public NpStructure npStructure;
    public boolean isMore;
    public List<NpMajorItem> partJobVOList;

    public void setNpStructure(NpStructure npStructure) {
        this.npStructure = npStructure;
    }
}
