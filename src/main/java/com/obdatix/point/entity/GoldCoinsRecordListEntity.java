/*
 * Holds one page of coin records: the results list plus the paging fields hasNext, pageNum,
 * pageSize and totalCount, all public with no logic.
 */
package com.obdatix.point.entity;

import java.io.Serializable;
import java.util.List;

public class GoldCoinsRecordListEntity implements Serializable {

    public boolean hasNext;
    public int pageNum;
    public int pageSize;
    public List<GoldCoinsRecordRealEntity> results;
    public int totalCount;

}
