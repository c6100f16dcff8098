/*
 * Holds the tracking fields attached to an analytics event: a three-level position, attribution
 * and content ids, a business id and type, a resource id and type, data source, algorithm strategy
 * and a JSON remark. Constructors set the three position levels first and can then copy fields
 * from a BaseTrace, a JumpEntity or a FamousJobListEntity. setTraceData overwrites its fields from
 * a BaseTrace, turning empty sources into null or 0 and recomputing isStart. setJumpTrace and the
 * deprecated famous-job setters copy only values that are present and set isStart to true. The
 * fields are public as well as exposed through getters and setters.
 */
package com.obdatix.common.dataengine.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.entity.BaseFamousJobBean;
import com.obdatix.common.entity.FamousJobListEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;

import app.util.ListUtils;

import kotlin.Deprecated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public class TraceData {
    /**
     * Three position levels; setTracePositon fills the first two from a TrackPositionIdEntity and
     * takes the third as an argument.
     */
    public long positionFir;
    public long positionSec;
    public long positionThi;

    //事件要增加的头部额外参数
    @Nullable public String page_args;
    /**
     * 动作归因id
     */
    @Nullable public String sourceId;

    /**
     * 内容ID
     */
    public long contentId;

    /**
     * 距离
     */
    @Nullable public String distance;

    /**
     * 业务归因id
     */
    public long businessId;
    /**
     * 业务类型
     */
    public int businessType;

    /**
     * 资源类型
     */
    public int resourceType;

    /**
     * 资源ID
     */
    public long resourceId;
    /**
     * 数据来源
     */
    @Nullable public String dataSource;

    /**
     * 算法策略id
     */
    @Nullable public String algorithmStrategyId;

    /**
     * 状态
     */
    public boolean isStart;
    /**
     * qtsRemark and keywords are not touched by any copy method here; they change only through
     * their setters or direct field access.
     */
    @Nullable public String qtsRemark;
    @Nullable public String keywords;

    /**
     * 额外参数（JSON格式）
     */
    @Nullable public String remark;

    /**
     * A null entity skips the copy, so the content fields keep their defaults of 0, null and
     * false.
     */
    @Deprecated(message = "业务参数转埋点统一用BaseTrace")
    public TraceData(long positionFir, long positionSec, long positionThi, @Nullable FamousJobListEntity workEntity) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
        this.positionThi = positionThi;
        if (workEntity != null) {
            setHomeFamousTrace(workEntity);
        }
    }

    public TraceData(long positionFir, long positionSec, long positionThi, @Nullable BaseTrace baseTrace) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
        this.positionThi = positionThi;
        // Called even when baseTrace is null, because setTraceData ignores null itself and leaves
        // the defaults.
        setTraceData(baseTrace);
    }

    public TraceData(long positionFir, long positionSec, long positionThi, @Nullable JumpEntity jumpEntity) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
        this.positionThi = positionThi;
        if (jumpEntity != null) {
            // A null jumpEntity leaves every field except the positions at its default.
            setJumpTrace(jumpEntity);
        }
    }

    public TraceData(long positionFir, long positionSec, long positionThi) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
        this.positionThi = positionThi;
    }

    /**
     * All fields start at 0, null or false until a setter or copy method fills them.
     */
    public TraceData() {
    }

    public final void setTracePositon(@Nullable TrackPositionIdEntity trackPositionIdEntity, long thir) {
        // With a null entity nothing changes, including positionThi, so the thir argument is
        // dropped.
        if (trackPositionIdEntity == null) {
            return;
        }
        this.positionFir = trackPositionIdEntity.positionFir;
        this.positionSec = trackPositionIdEntity.positionSec;
        // page_args is copied as is, so a null value in the entity clears an earlier value here.
        this.page_args = trackPositionIdEntity.page_args;
        this.positionThi = thir;
    }

    @Nullable
    public final String getPage_args(){
        return page_args;
    }
    public final void setPage_args(@Nullable String page_args){
        this.page_args = page_args;
    }

    public final long getPositionFir() {
        return positionFir;
    }

    public final void setPositionFir(long positionFir) {
        this.positionFir = positionFir;
    }

    public final long getPositionSec() {
        return positionSec;
    }

    public final void setPositionSec(long positionSec) {
        this.positionSec = positionSec;
    }

    public final long getPositionThi() {
        return positionThi;
    }

    public final void setPositionThi(long positionThi) {
        this.positionThi = positionThi;
    }

    @Nullable
    public final String getDistance() {
        return distance;
    }

    public final void setDistance(@Nullable String distance) {
        this.distance = distance;
    }

    public final long getBusinessId() {
        return businessId;
    }

    public final void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public final int getBusinessType() {
        return businessType;
    }

    public final void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    @Nullable
    public final String getRemark() {
        return remark;
    }

    public final void setRemark(@Nullable String remark) {
        this.remark = remark;
    }

    public final boolean isStart() {
        return isStart;
    }

    public final void setStart(boolean start) {
        isStart = start;
    }

    @Nullable
    public final String getQtsRemark() {
        return qtsRemark;
    }

    public final void setQtsRemark(@Nullable String qtsRemark) {
        this.qtsRemark = qtsRemark;
    }

    @Nullable
    public final String getKeywords() {
        return keywords;
    }

    public final void setKeywords(@Nullable String keywords) {
        this.keywords = keywords;
    }

    public final int getResourceType() {
        return resourceType;
    }

    public final void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public final long getResourceId() {
        return resourceId;
    }

    public final void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public final long getContentId() {
        return contentId;
    }

    public final void setContentId(long contentId) {
        this.contentId = contentId;
    }

    @Nullable
    public final String getDataSource() {
        return dataSource;
    }

    public final void setDataSource(@Nullable String source) {
        this.dataSource = source;
    }

    @Nullable
    public final String getAlgorithmStrategyId() {
        return algorithmStrategyId;
    }

    public final void setAlgorithmStrategyId(@Nullable String algorithmStrategyId) {
        this.algorithmStrategyId = algorithmStrategyId;
    }

    @Nullable
    public final String getSourceId() {
        return sourceId;
    }

    public final void setSourceId(@Nullable String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 不带 filter 和 pitType 的埋点数据设置
     */
    public final void setTraceData(@Nullable BaseTrace baseTrace) {
        // Empty strings make the filter and pitType checks below fail, so neither key reaches the
        // remark.
        setTraceData(baseTrace, "", "");
    }
    public final void setTraceData(@Nullable BaseTrace baseTrace, @Nullable String filter, @Nullable String pitType) {
        if (baseTrace != null) {
            // An empty sourceId is stored as null rather than as an empty string.
            if (!TextUtils.isEmpty(baseTrace.sourceId)) {
                this.sourceId = baseTrace.sourceId;
            } else {
                this.sourceId = null;
            }
            // contentId is boxed in BaseTrace, so a null there becomes 0 here.
            this.contentId = baseTrace.contentId != null ? baseTrace.contentId : 0;
                if (!TextUtils.isEmpty(baseTrace.distance)) {
                    this.distance = baseTrace.distance;
                } else {
                    this.distance = null;
                }
            // businessId wins over partJobId, and partJobId implies type 1. Example: businessId
            // null and partJobId 88 give businessId 88 with businessType 1. Zero or negative
            // values in both give 0 and 0.
            if (baseTrace.businessId != null && baseTrace.businessId > 0) {
                this.businessId = baseTrace.businessId;
                this.businessType = baseTrace.businessType;
            } else if (baseTrace.partJobId != null && baseTrace.partJobId > 0) {
                this.businessId = baseTrace.partJobId;
                this.businessType = 1;
            } else {
                this.businessId = 0;
                this.businessType = 0;
            }
            // resourceType is copied without a range check, unlike resourceId, which is
            // null-checked.
            this.resourceType = baseTrace.resourceType;
            this.resourceId = baseTrace.resourceId != null ? baseTrace.resourceId : 0;
                if (!TextUtils.isEmpty(baseTrace.dataSource)) {
                    this.dataSource = baseTrace.dataSource;
                } else {
                    this.dataSource = null;
                }
                if (!TextUtils.isEmpty(baseTrace.algorithmStrategyId)) {
                    this.algorithmStrategyId = baseTrace.algorithmStrategyId;
                } else {
                    this.algorithmStrategyId = null;
                }

                // Collects flags for the remark; a key is added only when its condition holds.
                HashMap<String,String> map = new HashMap<>();
                //label背景
                if (!TextUtils.isEmpty(baseTrace.classBackground)) {
                    // Only the presence of a background is recorded as "1", not its value.
                    map.put("background","1");
                }
                //label标签
                if (baseTrace.labelList != null &&
                        (ListUtils.isNotEmpty(baseTrace.labelList.rpoLabels) || ListUtils.isNotEmpty(baseTrace.labelList.serviceLabels)
                                || ListUtils.isNotEmpty(baseTrace.labelList.commentLabels) || ListUtils.isNotEmpty(baseTrace.labelList.descLabels))) {
                    // "2" needs a non-empty descLabels whose first entry has a priority above 0;
                    // otherwise any non-empty list among the four gives "1". Example: only
                    // rpoLabels filled gives tag "1".
                    if (ListUtils.isNotEmpty(baseTrace.labelList.descLabels) && baseTrace.labelList.descLabels.get(0).priority > 0) {
                        map.put("tag","2");
                    } else {
                        map.put("tag","1");
                    }
                }

                if (!TextUtils.isEmpty(filter)) {
                    map.put("filter",filter);
                }
                if (!TextUtils.isEmpty(pitType)) {
                    map.put("pitType",pitType);
                }
                //职位类型
                if (baseTrace.jobType != 0) {
                    map.put("jobType",String.valueOf(baseTrace.jobType));
                }
                // Example: filter "x" and jobType 3 give a JSON object holding filter "x" and
                // jobType "3". An empty map stores an empty string, not null.
                if (map.size() > 0) {
                    this.remark = JSON.toJSONString(map);
                } else {
                    this.remark = "";
                }

            // Uses the contentId and businessType just assigned above. Example: contentId 0 with
            // businessType 2 gives true; contentId 0 with businessType 4 gives false.
            this.isStart = this.contentId > 0 || (businessType > 0 && businessType < 4);
        }
    }

    @Deprecated(message = "setTraceData替换")
    public final void setWorkEntityTrace(@NotNull WorkEntity workEntity) {
        // WorkEntity is accepted by setTraceData(BaseTrace), so this delegates with empty filter
        // and pitType.
        setTraceData(workEntity);
    }
    @Deprecated(message = "setTraceData替换")
    public final void setFamousWorkEntityTrace(@NotNull BaseFamousJobBean workEntity) {
            // Only distance and dataSource are guarded; an empty value keeps the earlier one.
            if (!TextUtils.isEmpty(workEntity.getDistance())) {
                this.distance = workEntity.getDistance();
            }
            this.businessType = 1;
            // Taken without a check, so a partJobId of 0 still overwrites businessId while the
            // type stays 1.
            this.businessId = workEntity.getPartJobId();
            if (!TextUtils.isEmpty(workEntity.dataSource)) {
                this.dataSource = workEntity.dataSource;
            }
            // Set to true whatever the ids hold, unlike the rule in setTraceData.
            this.isStart = true;
    }
    /**
     * 高薪精选
     */
    @Deprecated(message = "setTraceData替换")
    public final void setHomeFamousTrace(@NotNull FamousJobListEntity jobListEntity) {
        // Same copy rules as setFamousWorkEntityTrace, applied to a FamousJobListEntity.
        if (!TextUtils.isEmpty(jobListEntity.getDistance())) {
            this.distance = jobListEntity.getDistance();
        }
        this.businessType = 1;
        // Taken without a check, so a partJobId of 0 still overwrites businessId.
        this.businessId = jobListEntity.getPartJobId();
        if (!TextUtils.isEmpty(jobListEntity.dataSource)) {
            this.dataSource = jobListEntity.dataSource;
        }
        this.isStart = true;
    }

    /**
     * 从跳转参数中复制已设置的埋点字段
     */
    public final void setJumpTrace(@NotNull JumpEntity jumpEntity) {
        // Most fields are overwritten only when the jump value is non-empty or positive, so
        // earlier values survive a partial JumpEntity.
        if (!TextUtils.isEmpty(jumpEntity.sourceId)) {
            this.sourceId = jumpEntity.sourceId;
        }
        if (jumpEntity.contentId > 0) {
            this.contentId = jumpEntity.contentId;
        }
        if (!TextUtils.isEmpty(jumpEntity.distance)) {
            this.distance = jumpEntity.distance;
        }

        // The business pair is always reassigned. When neither id is positive, both are reset to 0
        // even if they were set before.
        if (jumpEntity.businessId > 0) {
            this.businessId = jumpEntity.businessId;
            this.businessType = jumpEntity.businessType;
        } else if (jumpEntity.partJobId > 0) {
            this.businessId = jumpEntity.partJobId;
            this.businessType = 1;
        } else {
            this.businessId = 0;
            this.businessType = 0;
        }
        // resourceType and resourceId keep their earlier values unless the jump value is above 0.
        if (jumpEntity.resourceType > 0) {
            this.resourceType = jumpEntity.resourceType;
        }
        if (jumpEntity.resourceId > 0) {
            this.resourceId = jumpEntity.resourceId;
        }
        if (!TextUtils.isEmpty(jumpEntity.dataSource)) {
            this.dataSource = jumpEntity.dataSource;
        }
        // Always true after a jump copy, whatever ids were found.
        this.isStart = true;
    }
}
