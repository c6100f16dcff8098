/*
 * Serializable holder for a town's ids, names, province id, open flag and area list; getters exist
 * only for townId and townName.
 */
package com.obdatix.common.entity;

import com.obdatix.customer.me.entity.AreaVO;
import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TownVO implements Serializable {

    /**
     * This class carries both townId/id and townName/name as separate, independent fields.
     */
    public int townId;

    public int id;

    public String name;

    public String townName;

    /**
     * Null until set, since it has no default.
     */
    public List<AreaVO> areas;

    /**
     * False unless set.
     */
    public boolean opened;

    public int provinceId;

    public int getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }
}
