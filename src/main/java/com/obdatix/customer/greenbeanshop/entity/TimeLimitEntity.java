/*
 * Serializable flash-sale block: a list of FlashSaleList items and one remaining time for the
 * whole list. getFlashSaleList returns the list as stored, so it may be null, and callers must
 * check before iterating.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;
import java.util.List;

public class TimeLimitEntity implements Serializable {
    public List<FlashSaleList> flashSaleList; //    限时抢购列表
    public int                 leftTime;      // 限时商品剩余时间

    public List<FlashSaleList> getFlashSaleList() {
        return flashSaleList;
    }

    public void setFlashSaleList(List<FlashSaleList> flashSaleList) {
        this.flashSaleList = flashSaleList;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
}
