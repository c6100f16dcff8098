/*
 * Holds a list of JumpEntity items under the field recourceLocations, read through
 * getRecourceLocations; the list is null until it is filled.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class TwentyMoneyEntity implements Serializable {
    public List<JumpEntity> recourceLocations;

    public List<JumpEntity> getRecourceLocations() {
        return recourceLocations;
    }
}
