/*
 * Holds a brand name, an image URL and a BaseList of BaseFamousJobBean items in one serializable
 * object. The two String getters return "" when unset, but getNearByBussinessAreaPartJobVO returns
 * its field as stored, so it can be null.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.entity.BaseFamousJobBean;
import com.obdatix.common.entity.BaseList;

import java.io.Serializable;

public class FamousBrandEntity implements Serializable {

    public String famousName;
    public String imageUrl;
    /**
     * For a FamousBrandEntity to serialize in full, the BaseList value stored here must itself be
     * serializable; otherwise Java serialization throws NotSerializableException.
     */
    public BaseList<BaseFamousJobBean> nearByBussinessAreaPartJobVO;

    public String getFamousName() {
        return famousName == null ? "" : famousName;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public BaseList<BaseFamousJobBean> getNearByBussinessAreaPartJobVO() {
        return nearByBussinessAreaPartJobVO;
    }

    public void setFamousName(String famousName) {
        this.famousName = famousName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNearByBussinessAreaPartJobVO(BaseList<BaseFamousJobBean> nearByBussinessAreaPartJobVO) {
        this.nearByBussinessAreaPartJobVO = nearByBussinessAreaPartJobVO;
    }
}
