/*
 * A second-level position entry: two numeric ids, a position name, an industry value, a parent id
 * and a priority.
 */
package com.obdatix.customer.me.entity;

import com.obdatix.common.entity.ChineseMode;
import androidx.annotation.Keep;

import com.obdatix.common.entity.ChineseMode;

import java.io.Serializable;

/**
 * 二级标题实体
 *
 */
@Keep
public class InternSecondBean implements Serializable {

    public int id;

    public int positionId;

    public String positionName;

    public ChineseMode industry;

    public int parentId;

    public int priority;

    public String getPositionName() {
        return positionName;
    }
}
