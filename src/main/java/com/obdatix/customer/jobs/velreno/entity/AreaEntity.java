/*
 * Serializable model of one area with its id, picture, name, total and a BaseList of the area's
 * jobs. The name and picture getters turn null into an empty string, while the job list getter can
 * return null.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.entity.BaseList;

import java.io.Serializable;

/**
 * 商圈实体
 **/
public class AreaEntity implements Serializable {
    public int id;
    public String pic;
    public String name;
    public int total;
    /**
     * Java serialization of this entity also needs BaseList and AreaJobEntity to be Serializable.
     */
    public BaseList<AreaJobEntity> nearByBussinessAreaPartJobVO;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public BaseList<AreaJobEntity> getNearByBussinessAreaPartJobVO() {
        return nearByBussinessAreaPartJobVO;
    }

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public int getTotal() {
        return total;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNearByBussinessAreaPartJobVO(BaseList<AreaJobEntity> nearByBussinessAreaPartJobVO) {
        this.nearByBussinessAreaPartJobVO = nearByBussinessAreaPartJobVO;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
