/*
 * Wraps one page of PracticesMode results in a Serializable list, readable through the field or
 * the getter, and kept by @Keep.
 */
package com.obdatix.customer.jobs.velreno.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.PracticesMode;

import java.io.Serializable;
import java.util.List;

@Keep
public class PagePracticesEntity implements Serializable {
    public List<PracticesMode> results;

    public List<PracticesMode> getResults() {
        return results;
    }
}
