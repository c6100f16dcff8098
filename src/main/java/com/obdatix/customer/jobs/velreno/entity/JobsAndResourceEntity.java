/*
 * Groups jump entries, district entries and one AreaEntity. The list getters fall back to a new
 * empty list when null, while getAreaJobs may return null.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobsAndResourceEntity implements Serializable {
    public List<JumpEntity>    mJumpEntitys;
    public List<DistrictEntity> mDistrictEntity;
    public AreaEntity          mAreaJobs;

    public List<JumpEntity> getJumpEntitys() {
        // The fallback list is not stored back, so add entries through setJumpEntitys.
        return mJumpEntitys == null ? new ArrayList<>() : mJumpEntitys;
    }

    public void setJumpEntitys(List<JumpEntity> jumpEntitys) {
        mJumpEntitys = jumpEntitys;
    }

    public List<DistrictEntity> getDistrictEntity() {
        return mDistrictEntity == null ? new ArrayList<>() : mDistrictEntity;
    }

    public void setDistrictEntity(List<DistrictEntity> districtEntity) {
        mDistrictEntity = districtEntity;
    }

    public AreaEntity getAreaJobs() {
        // No fallback here; callers must handle null.
        return mAreaJobs;
    }

    public void setAreaJobs(AreaEntity areaJobs) {
        mAreaJobs = areaJobs;
    }
}
