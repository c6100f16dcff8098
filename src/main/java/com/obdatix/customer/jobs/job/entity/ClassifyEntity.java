/*
 * Serializable classification entry: parent id, its own id, level and name. It is read through
 * getters only, and the public fields are set directly.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ClassifyEntity implements Serializable {
    public int parentId;
    public int classificationId;
    public int classLevel;
    public String name;

    public int getParentId() {
        return parentId;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public String getName() {
        return name;
    }
}
