/*
 * Group 1080's data: only a section header, which NpExclusiveHolder shows and turns into its
 * button's jump.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NpExclusive implements Serializable {
    public NpStructure npStructure;

    public void setNpStructure(NpStructure npStructure) {
        this.npStructure = npStructure;
    }
}
