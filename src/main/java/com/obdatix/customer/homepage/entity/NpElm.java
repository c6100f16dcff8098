/*
 * Group 1084's response data in HPModuleConstant: a section header set through setNpStructure,
 * plus job items read back with getResults.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NpElm implements Serializable {
    public NpStructure npStructure;
    public List<NpJobItem> results;

    public void setNpStructure(NpStructure npStructure) {
        this.npStructure = npStructure;
    }

    public List<NpJobItem> getResults() {
        return results;
    }
}
