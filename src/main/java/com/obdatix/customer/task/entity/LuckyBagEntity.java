/*
 * Serializable count of opened bags against the total number of bags, with plain accessors.
 * SignInResp holds one as its bag field.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class LuckyBagEntity implements Serializable {
    public int openedBagNum;
    public int totalBagNum;

    public int getOpenedBagNum() {
        return openedBagNum;
    }

    public void setOpenedBagNum(int openedBagNum) {
        this.openedBagNum = openedBagNum;
    }

    public int getTotalBagNum() {
        return totalBagNum;
    }

    public void setTotalBagNum(int totalBagNum) {
        this.totalBagNum = totalBagNum;
    }
}
