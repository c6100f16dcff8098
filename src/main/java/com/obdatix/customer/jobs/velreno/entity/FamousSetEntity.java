/*
 * Pairs the tag list for a brand page with a BaseList of nearby jobs. The class is Serializable so
 * it can be written whole.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.entity.BaseFamousJobBean;
import com.obdatix.common.entity.BaseList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamousSetEntity implements Serializable {
    public List<TagEntity> jobTagList;
    public BaseList<BaseFamousJobBean> nearByBussinessAreaPartJobVO;

    public List<TagEntity> getJobTagList() {
        // A null tag list reads as a new empty list that is not stored back; use setJobTagList to
        // keep one.
        return jobTagList == null ? new ArrayList<>() : jobTagList;
    }

    public void setJobTagList(List<TagEntity> jobTagList) {
        this.jobTagList = jobTagList;
    }

    public BaseList<BaseFamousJobBean> getNearByBussinessAreaPartJobVO() {
        // Unlike getJobTagList this has no fallback and returns null when unset, so callers must
        // check it.
        return nearByBussinessAreaPartJobVO;
    }

    public void setNearByBussinessAreaPartJobVO(BaseList<BaseFamousJobBean> nearByBussinessAreaPartJobVO) {
        this.nearByBussinessAreaPartJobVO = nearByBussinessAreaPartJobVO;
    }
}
