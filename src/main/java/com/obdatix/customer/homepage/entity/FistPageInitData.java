/*
 * Bundles a recommendAB ABGroupBean with a ModuleInitEntity of tabs and top titles, through plain
 * accessors; both fields are null until set.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.ABGroupBean;

public class FistPageInitData {
    public ABGroupBean recommendAB;
    public ModuleInitEntity moduleInitEntity;

    public ModuleInitEntity getModuleInitEntity() {
        return moduleInitEntity;
    }

    public ABGroupBean getRecommendAB() {
        return recommendAB;
    }

    public void setModuleInitEntity(ModuleInitEntity moduleInitEntity) {
        this.moduleInitEntity = moduleInitEntity;
    }

    public void setRecommendAB(ABGroupBean recommendAB) {
        this.recommendAB = recommendAB;
    }
}
