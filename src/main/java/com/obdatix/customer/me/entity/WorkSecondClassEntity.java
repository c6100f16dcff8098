/*
 * Describes a second-level classification entry held in a WorkFirstClassEntity's list, with its
 * logo, parentId, partJobCount, a ChineseMode degree and a selection flag. Only name has a default
 * (""), so the other strings and degree start null, and toString, which prints every field, shows
 * "null" for them until they are set.
 */
package com.obdatix.customer.me.entity;

import com.obdatix.common.entity.ChineseMode;
import androidx.annotation.Keep;

import com.obdatix.common.entity.ChineseMode;

import java.io.Serializable;

@Keep
public class WorkSecondClassEntity implements Serializable {

    public int classLevel;

    public int classificationId;

    public String classifyDesc;

    public String logo;

    /**
     * Defaults to "" so reading name never yields null unless a setter or deserializer assigns
     * null.
     */
    public String name = "";

    public int parentId;
    public int partJobCount;
    public ChineseMode degree;


    public boolean isSelected;

    @Override
    public String toString() {
        return "WorkSecondClassEntity{" +
                "classLevel=" + classLevel +
                ", classificationId=" + classificationId +
                ", classifyDesc='" + classifyDesc + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                ", partJobCount=" + partJobCount +
                ", degree=" + degree +
                ", isSelected=" + isSelected +
                '}';
    }
}
