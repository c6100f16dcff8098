/*
 * Holds two counts, opened bags and total bags, as plain fields with getters and setters;
 * RedBagSignResp carries one of these as its bag field.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

public class LuckyBagEntity {
    public int openedBagNum;  //open red bag number
    public int totalBagNum;   //total red bag number

    public int getOpenedBagNum() {
        return openedBagNum;
    }

    public int getTotalBagNum() {
        return totalBagNum;
    }

    public void setOpenedBagNum(int openedBagNum) {
        this.openedBagNum = openedBagNum;
    }

    public void setTotalBagNum(int totalBagNum) {
        this.totalBagNum = totalBagNum;
    }
}
