/*
 * Deprecated serializable record of a major: an id, a parent id, a name and a priority, each with
 * a getter and setter that read or assign it directly.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

@Deprecated
public class MajorsMode implements Serializable {

    public long majorId;
    /**
     * Links this major to another by id. Nothing here checks that the parent exists. It is 0 when
     * never set.
     */
    public long parentId;
    public String majorName;
    /**
     * An int with no range enforced here.
     */
    public int priority;

    public long getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public long getParentId() {
        return parentId;
    }

    public int getPriority() {
        return priority;
    }

    public void setMajorId(long majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Includes every field, with the name in quotes. A null name prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "MajorsMode{" +
                "majorId=" + majorId +
                ", parentId=" + parentId +
                ", majorName='" + majorName + '\'' +
                ", priority=" + priority +
                '}';
    }
}
