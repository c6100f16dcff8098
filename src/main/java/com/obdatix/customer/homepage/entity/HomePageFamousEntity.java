/*
 * Serializable holder of a type code and a list of famous job entries, with plain accessors.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.FamousJobListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageFamousEntity implements Serializable {

    public  int type;
    public List<FamousJobListEntity> jobHomeVOList;


    public int getType() {
        return type;
    }

    /**
     * A null field yields a new empty list, so callers can iterate without a check, but items
     * added to it are not stored.
     */
    public List<FamousJobListEntity> getJobHomeVOList() {
        return jobHomeVOList==null?new ArrayList<>():jobHomeVOList;
    }

    public void setJobHomeVOList(List<FamousJobListEntity> jobHomeVOList) {
        this.jobHomeVOList = jobHomeVOList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
