/*
 * Pairs a member coin balance with one page of coin records.
 */
package com.obdatix.point.entity;

import java.io.Serializable;

public class GoldCoinHistoryResultEntity implements Serializable {
    public int memberCoin;
    public GoldCoinsRecordListEntity coinRecordVOBasePageData;
}
