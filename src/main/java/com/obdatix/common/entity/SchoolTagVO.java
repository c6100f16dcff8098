package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * schoolTagId is a String. schools has no default and is null until set.
 */
@Keep
public class SchoolTagVO {
    /**
     * 标签名称
     */
    public String schoolTag;

    /**
     * 标签ID
     */
    public String schoolTagId;

    /**
     * 学校集合
     */
    public List<SchoolClass> schools;

    public String getSchoolTag() {
        return schoolTag;
    }
}
