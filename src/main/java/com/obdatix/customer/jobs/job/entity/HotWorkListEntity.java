/*
 * Wraps the list of hot job entries in jobFlashes; the list is null until it is set.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class HotWorkListEntity implements Serializable {
    public List<HotWorkEntity> jobFlashes;

}
