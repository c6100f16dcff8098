/*
 * Carries a boolean check-in status and a detailed address string; flag is read through isFlag(),
 * and both fields can also be accessed directly.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

@Keep
public class DiaryStatusResp {

    public boolean flag;//打卡状态
    public String addressDetail;//详细地址

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public boolean isFlag() {
        return flag;
    }
}
