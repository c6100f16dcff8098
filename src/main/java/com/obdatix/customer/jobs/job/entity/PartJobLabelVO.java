/*
 * Holds one label id, kept as a string and read through getLabelId.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PartJobLabelVO implements Serializable {
    public String labelId;

    public String getLabelId() {
        return labelId;
    }
}
