/*
 * Holds an address copied from an AddressDetailResp plus a consignee, a mobile number and a reward
 * id. Because it extends AddressDetailResp, it can be passed wherever the base response type is
 * expected.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.AddressDetailResp;

@Keep
public class DailyLotteryAddressDetail extends AddressDetailResp {
    public String consignee ;
    public String mobile ;
    public long rewardId ;

    /**
     * Copies the address, the consignee name and the province, town and area ids from detailBean,
     * which must not be null. Mobile and rewardId are not copied: they stay null and 0 until their
     * setters are called.
     */
    public DailyLotteryAddressDetail(AddressDetailResp detailBean){
        setAddress(detailBean.getAddress());
        setConsignee(detailBean.getConsigneeName());
        this.setAddress(detailBean.getAddress());
        this.setProvinceId(detailBean.getProvinceId());
        this.setTownId(detailBean.getTownId());
        this.setAreaId(detailBean.getAreaId());
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }
}
