/*
 * Serializable holder of attribution fields carried on business data. Every field is public and
 * mutable, and the Long ids start at 0 rather than null.
 */
package com.obdatix.common.dataengine.bean;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;

/**
 * 业务数据里带的埋点归因字段，由TraceData.setTraceData转成埋点数据
 */
public class BaseTrace implements Serializable {
    /**
     * 动作归因id
     */
    public String sourceId;
    public String sourceTag;
    /**
     * 内容ID
     */
    public Long contentId = 0L;
    /**
     * 距离
     */
    public String distance;
    /**
     * 业务归因id和业务类型
     */
    public Long businessId = 0L;
    /**
     * An int, so it reads 0 until a business type is set.
     */
    public int businessType;
    /**
     * 职位id，没有businessId时按职位（业务类型1）归因
     */
    public Long partJobId = 0L;
    /**
     * 资源类型和资源ID
     */
    public int resourceType;
    public Long resourceId = 0L;
    /**
     * 数据来源
     */
    public String dataSource;
    /**
     * 算法策略id
     */
    public String algorithmStrategyId;
    /**
     * 职位类型
     */
    public int jobType;
    /**
     * label背景和标签
     */
    public String classBackground;
    public WorkEntity.MuliteLabel labelList;
}
