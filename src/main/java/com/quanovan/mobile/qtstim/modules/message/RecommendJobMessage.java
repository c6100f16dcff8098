/*
 * Serializable holder for a recommended job card, read through plain getters.
 */
package com.quanovan.mobile.qtstim.modules.message;

import java.io.Serializable;
import java.util.List;

/**
 * A job card recommended in the chat.
 */
public class RecommendJobMessage implements Serializable {
    public long partJobId;
    public String title;
    public String salary;
    public String distance;
    public List<String> tags;

    public long getPartJobId() {
        return partJobId;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns the stored list itself, which is null when no tags were set.
     */
    public List<String> getTags() {
        return tags;
    }
}
