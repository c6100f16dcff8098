/*
 * Pairs a section header with a list of plain JumpEntity results, both filled through setters
 * rather than read back by getters.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class NpWelfare implements Serializable {
    public NpStructure npStructure;
    public List<JumpEntity> results;

    public void setNpStructure(NpStructure npStructure) {
        this.npStructure = npStructure;
    }

    public void setResults(List<JumpEntity> results) {
        this.results = results;
    }
}
