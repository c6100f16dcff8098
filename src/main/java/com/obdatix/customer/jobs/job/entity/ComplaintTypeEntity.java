/*
 * Complaint type that nests through children of the same type. It also has two UI flags and a list
 * of URLs, and has no accessors.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ComplaintTypeEntity implements Serializable {
    public String label;
    public String subtitle;
    public String value;
    public boolean isSelected;
    public boolean isPlay;
    public List<ComplaintTypeEntity> children;
    public List<String> urls;
}
