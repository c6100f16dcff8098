/*
 * Builds tracker EventEntity objects from three position ids plus an optional BaseTrace or
 * JumpEntity, or from a TraceData alone. Each overload writes the position ids as strings,
 * shifting the third by the shared static positionOffset, and then copies the bean's tracking
 * fields. The BaseTrace and JumpEntity overloads normalize values, turning blank strings into null
 * and non-positive numbers into zero, and fall back to a part-job id for the business id. The
 * TraceData overload copies only the fields that are present.
 */
package e.g0.b.tracker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.route.entity.JumpEntity;
import com.quanovan.qtracker.entity.EventEntity;

import app.util.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 构造不同事件实体的工具类
 */
public final class EventEntityFactory {

    /**
     * Added to every third position id before it becomes a string, so positionThi 5 gives "1005".
     * It is a mutable static, so a change affects every later call from every overload.
     */
    public static long positionOffset = 1000L;

    public static final EventEntityFactory INSTANCE = new EventEntityFactory();


    /**
     * Sets the position ids only; every other field keeps the EventEntity default.
     */
    @NotNull
    public final EventEntity getEventEntity(long positionFir,
                                            long positionSec,
                                            long positionThi) {
        EventEntity eventEntity = new EventEntity();
        eventEntity.positionIdFir = String.valueOf(positionFir);
        eventEntity.positionIdSec = String.valueOf(positionSec);
        eventEntity.positionIdThi = String.valueOf(positionThi + positionOffset);
        return eventEntity;
    }

    /**
     * With a null bean the result matches the position-only overload. Otherwise blank strings are
     * stored as null and non-positive numbers as zero, so a contentId of -3 becomes 0.
     */
    @NotNull
    public final EventEntity getEventEntity(long positionFir,
                                            long positionSec,
                                            long positionThi,
                                            @Nullable BaseTrace dataBean) {
        EventEntity eventEntity = new EventEntity();
        eventEntity.positionIdFir = String.valueOf(positionFir);
        eventEntity.positionIdSec = String.valueOf(positionSec);
        eventEntity.positionIdThi = String.valueOf(positionThi + positionOffset);
        if (dataBean != null) {
            eventEntity.sourceId = !TextUtils.isEmpty(dataBean.sourceId) ? dataBean.sourceId : null;
            eventEntity.contentId = dataBean.contentId > 0 ? dataBean.contentId : 0L;
            eventEntity.distance = !TextUtils.isEmpty(dataBean.distance) ? dataBean.distance : null;
            // The business id is the first positive choice: businessId with its own type, else
            // partJobId with type 1, else 0 with type 0. With businessId 0 and partJobId 42, the
            // result is businessId 42 and businessType 1.
            if (dataBean.businessId > 0) {
                eventEntity.businessId = dataBean.businessId;
                eventEntity.businessType = dataBean.businessType;
            } else if (dataBean.partJobId > 0) {
                // 如果业务ID为空的话，兼容兼职逻辑
                eventEntity.businessId = dataBean.partJobId;
                eventEntity.businessType = 1;
            } else {
                eventEntity.businessId = 0L;
                eventEntity.businessType = 0;
            }
            eventEntity.resourceType = dataBean.resourceType > 0 ? dataBean.resourceType : 0;
            eventEntity.resourceId = dataBean.resourceId > 0 ? dataBean.resourceId : 0L;
            eventEntity.dataSource = !TextUtils.isEmpty(dataBean.dataSource) ? dataBean.dataSource : null;
            eventEntity.algorithmStrategyId = !TextUtils.isEmpty(dataBean.algorithmStrategyId) ? dataBean.algorithmStrategyId : null;
            // Flags collected here are serialized as JSON into remark. HashMap gives no fixed key
            // order.
            Map<String, String> ext = new HashMap<>();
            // 组装remark扩展字段
            if (!TextUtils.isEmpty(dataBean.classBackground)) {
                ext.put("background", "1");
            }
            // labelList is null-checked first. If any one of its four lists is non-empty, tag is
            // set to "1".
            if (dataBean.labelList != null) {
                if (ListUtils.isNotEmpty(dataBean.labelList.rpoLabels) || ListUtils.isNotEmpty(dataBean.labelList.serviceLabels) || ListUtils.isNotEmpty(dataBean.labelList.commentLabels) || ListUtils.isNotEmpty(dataBean.labelList.descLabels)) {
                    ext.put("tag", "1");
                }
            }
            // A jobType of zero counts as absent. Any other value is stored as its decimal string.
            if (dataBean.jobType != 0) {
                ext.put("jobType", String.valueOf(dataBean.jobType));
            }
            // An empty map gives a null remark rather than "{}". With classBackground set and
            // jobType 3, remark holds {"background":"1","jobType":"3"} in some key order.
            if (ext.size() > 0) {
                eventEntity.remark = JSON.toJSONString(ext);
            } else {
                eventEntity.remark = null;
            }
        }
        return eventEntity;
    }

    /**
     * 根据跳转实体构造事件实体
     */
    @NotNull
    public final EventEntity getEventEntity(long positionFir,
                                            long positionSec,
                                            long positionThi,
                                            @Nullable JumpEntity dataBean) {
        // Uses the same normalization and business-id choice as the BaseTrace overload.
        // algorithmStrategyId and remark are never written here, so they keep their EventEntity
        // defaults.
        EventEntity eventEntity = new EventEntity();
        eventEntity.positionIdFir = String.valueOf(positionFir);
        eventEntity.positionIdSec = String.valueOf(positionSec);
        eventEntity.positionIdThi = String.valueOf(positionThi + positionOffset);
        if (dataBean != null) {
            eventEntity.sourceId = !TextUtils.isEmpty(dataBean.sourceId) ? dataBean.sourceId : null;
            eventEntity.contentId = dataBean.contentId > 0 ? dataBean.contentId : 0L;
            eventEntity.distance = !TextUtils.isEmpty(dataBean.distance) ? dataBean.distance : null;
            if (dataBean.businessId > 0) {
                eventEntity.businessId = dataBean.businessId;
                eventEntity.businessType = dataBean.businessType;
            } else if (dataBean.partJobId > 0) {
                // 兼容兼职逻辑
                eventEntity.businessId = dataBean.partJobId;
                eventEntity.businessType = 1;
            } else {
                eventEntity.businessId = 0L;
                eventEntity.businessType = 0;
            }
            eventEntity.resourceType = dataBean.resourceType > 0 ? dataBean.resourceType : 0;
            eventEntity.resourceId = dataBean.resourceId > 0 ? dataBean.resourceId : 0L;
            eventEntity.dataSource = !TextUtils.isEmpty(dataBean.dataSource) ? dataBean.dataSource : null;
        }
        return eventEntity;
    }

    /**
     * The bean must be non-null, which is checked at runtime. Each field is copied only when
     * present, so absent values keep their defaults instead of being overwritten with null or
     * zero.
     */
    @NotNull
    public final EventEntity getEventEntity(@NotNull TraceData dataBean) {
        Intrinsics.checkParameterIsNotNull(dataBean, "dataBean");
        EventEntity eventEntity = new EventEntity();
        eventEntity.positionIdFir = String.valueOf(dataBean.getPositionFir());
        eventEntity.positionIdSec = String.valueOf(dataBean.getPositionSec());
        eventEntity.positionIdThi = String.valueOf(dataBean.getPositionThi() + positionOffset);

        if (!TextUtils.isEmpty(dataBean.getSourceId())) {
            eventEntity.sourceId = dataBean.getSourceId();
        }
        // This test is != 0 rather than > 0, so a negative contentId is copied here, while the
        // other overloads turn it into 0.
        if (dataBean.getContentId() != 0) {
            eventEntity.setContentId(dataBean.getContentId());
        }

        if (!TextUtils.isEmpty(dataBean.getPage_args())) {
            eventEntity.setPage_args(dataBean.getPage_args());
        }
        if (!TextUtils.isEmpty(dataBean.getDistance())) {
            eventEntity.setDistance(dataBean.getDistance());
        }
        // remark is taken as a ready-made string from the trace, not assembled from flags.
        if (!TextUtils.isEmpty(dataBean.getRemark())) {
            eventEntity.setRemark(dataBean.getRemark());
        }
        if (!TextUtils.isEmpty(dataBean.getQtsRemark())) {
            eventEntity.setQtsRemark(dataBean.getQtsRemark());
        }

        if (!TextUtils.isEmpty(dataBean.getKeywords())) {
            eventEntity.setKeywords(dataBean.getKeywords());
        }
        // businessId and businessType are checked separately, and this path has no partJobId
        // fallback.
        if (dataBean.getBusinessId() > 0) {
            eventEntity.setBusinessId(dataBean.getBusinessId());
        }
        if (dataBean.getBusinessType() > 0) {
            eventEntity.setBusinessType(dataBean.getBusinessType());
        }

        if (dataBean.getResourceType() > 0) {
            eventEntity.setResourceType(dataBean.getResourceType());
        }
        if (dataBean.getResourceId() > 0) {
            eventEntity.setResourceId(dataBean.getResourceId());
        }
        if (!TextUtils.isEmpty(dataBean.getDataSource())) {
            eventEntity.dataSource = dataBean.getDataSource();
        }

        if (!TextUtils.isEmpty(dataBean.getAlgorithmStrategyId())) {
            eventEntity.algorithmStrategyId = dataBean.getAlgorithmStrategyId();
        }
        return eventEntity;
    }
}
