/*
 * Serializable wrapper that bundles a SimpleInfoResp, an InLocalEntity and a HomeFamousEntity so
 * they travel as one value.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.customer.homepage.bean.HomeFamousEntity;

import java.io.Serializable;

/**
 * 本地化的简单实体ZIP到一起
 */
public class InLocalZipEntity implements Serializable {

    /**
     * Two of the three fields carry an m prefix that their accessors drop; each stays null until
     * its setter runs, and none is checked for null here.
     */
    public SimpleInfoResp mSimpleInfoResp;
    public InLocalEntity mInLocalEntity;
    public HomeFamousEntity famousEntity;

    public HomeFamousEntity getFamousEntity() {
        return famousEntity;
    }

    public InLocalEntity getInLocalEntity() {
        return mInLocalEntity;
    }

    public SimpleInfoResp getSimpleInfoResp() {
        return mSimpleInfoResp;
    }
    public void setFamousEntity(HomeFamousEntity famousEntity) {
        this.famousEntity = famousEntity;
    }
    public void setInLocalEntity(InLocalEntity mInLocalEntity) {
        this.mInLocalEntity = mInLocalEntity;
    }

    public void setSimpleInfoResp(SimpleInfoResp mSimpleInfoResp) {
        this.mSimpleInfoResp = mSimpleInfoResp;
    }
}
