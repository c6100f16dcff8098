/*
 * Describes a first-level classification that carries its second-level entries in
 * secondClassifications along with a selection flag. toString prints every field and, through the
 * list's own toString, each child's toString, so one call prints the whole two-level tree.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WorkFirstClassEntity implements Serializable {

    public int classLevel;

    public int classificationId;

    public String classifyDesc;

    public String name;

    /**
     * Starts null; toString then prints "null" for it rather than an empty list.
     */
    public List<WorkSecondClassEntity> secondClassifications;
    public boolean isSelected;

    @Override
    public String toString() {
        return "WorkFirstClassEntity{" +
                "classLevel=" + classLevel +
                ", classificationId=" + classificationId +
                ", classifyDesc='" + classifyDesc + '\'' +
                ", name='" + name + '\'' +
                ", secondClassifications=" + secondClassifications +
                ", isSelected=" + isSelected +
                '}';
    }
}
