/*
 * Sends click and exposure tracking events for a job detail screen through TraceDataUtil. One
 * lazily built TraceData instance is shared and changed in place. Setting the job entity sets its
 * first position, the remark feeds qtsRemark, and each event overwrites the business id and the
 * second and third positions before sending. No event is sent while workDetailEntity is null.
 */
package com.obdatix.customer.jobs.job.util

import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity

class WorkDetailTraceDataUtil {
    /**
     * 数据埋点配置
     */
    val traceData: TraceData by lazy {
        TraceData().apply {
            positionFir = 1062L
            businessType = 1
        }
    }
    /**
     * Each assignment recomputes positionFir from the template, which replaces any value from
     * setTraceDataFirstPosition; assigning null gives 1062.
     */
    var workDetailEntity: WorkDetailEntity? = null
        set(value) {
            field = value
            traceData.positionFir = getTraceDataPositionFir(field)
        }
    var remark = ""
        set(value) {
            field = value
            traceData.qtsRemark = field
        }

    /**
     * 是否为定制岗位
     */
    fun isCustomized() = workDetailEntity?.buttonStatus != "7" && workDetailEntity?.customizeApplyProcess != null

    /**
     * 报名签到埋点
     */
    fun signInTrace(isClick: Boolean = false, isMember: Boolean) {
        // The member check runs before the customization check, so a member always reports (1001,
        // 2) or, on click, the same pair; non-member chat events also use (1001, 2).
        if (isMember) {
            if (isClick) onViewClick(1001L, 2L)
            else onViewShow(1001L, 2L)
            return
        }
        // True only when an entity exists, buttonStatus is not "7" and customizeApplyProcess is
        // non-null.
        if (isCustomized()) {
            if (isClick) onViewClick(1001L, 4L)
            else onViewShow(1001L, 4L)
            return
        }
        if (isClick) {
            // Status "6" or "7" gives third position 1, and any other status gives 10.
            if (workDetailEntity?.buttonStatus == "6" || workDetailEntity?.buttonStatus == "7") {
                onViewClick(1001L, 1L)
            } else {
                onViewClick(1001L, 10L)
            }
        } else {
            if (workDetailEntity?.buttonStatus == "6" || workDetailEntity?.buttonStatus == "7") {
                onViewShow(1001L, 1L)
            } else {
                onViewShow(1001L, 10L)
            }
        }

    }

    /**
     * 去聊天的埋点
     */
    fun chatTrace(isClick: Boolean = false, isMember: Boolean) {
        if (isMember) {
            if (isClick) onViewClick(1001L, 3L)
            else onViewShow(1001L, 3L)
        } else {
            if (isClick) onViewClick(1001L, 2L)
            else onViewShow(1001L, 2L)
        }
    }

    /**
     * 地理位置按钮的数据埋点
     */
    fun locationableTrace(isClick: Boolean = false) {

        if (isClick) onViewClick(1001L, 7L)
        else onViewShow(1001L, 7L)

    }

    /**
     * qt保障的数据埋点
     */
    fun qtSecurityTrace(isClick: Boolean = false) {
        if (isClick) onViewClick(1001L, 6L)
        else onViewShow(1001L, 6L)

    }

    /**
     * 收藏埋点
     */
    fun collectTrace(isHasFavorite: Boolean = false, isCustomized: Boolean = false) {
        // With a favorite, one slot is sent as a click and the other as an exposure: customized
        // clicks 1 and shows 2, while non-customized does the reverse.
        if (isCustomized) {
            if (isHasFavorite) {
                onViewClick(1003L, 1L)
                onViewShow(1003L, 2L)
            } else {
                onViewShow(1003L, 1L)
            }
        } else {
            if (isHasFavorite) {
                onViewClick(1003L, 2L)
                onViewShow(1003L, 1L)
            } else {
                onViewShow(1003L, 2L)
            }
        }

    }

    /**
     * 分享的数据埋点
     */
    fun shareTrace(isChat: Boolean = false) {
        if (isChat) {
            onViewClick(1003L, 3L)
        } else {
            onViewShow(1003L, 3L)
        }

    }

    fun onViewClick(positionSec: Long, positionThi: Long) {
        // Because run is called on a nullable entity, no event is sent before an entity is
        // assigned.
        workDetailEntity?.run {
            traceData.businessId = partJobId
            traceData.positionSec = positionSec
            traceData.positionThi = positionThi
            TraceDataUtil.traceClickEvent(traceData)
        }

    }

    fun onViewShow(positionSec: Long, positionThi: Long) {
        workDetailEntity?.run {
            traceData.businessId = partJobId
            traceData.positionSec = positionSec
            traceData.positionThi = positionThi
            TraceDataUtil.traceExposureEvent(traceData)
        }
    }

    /**
     * The Int is widened to Long and lasts until the next entity assignment.
     */
    fun setTraceDataFirstPosition(positionFir: Int) {
        traceData.positionFir = positionFir.toLong()
    }

    companion object {
        fun getTraceDataPositionFir(workDetailEntity: WorkDetailEntity?): Long {
            // Template ids 9, 11 and 12 map to 1086, 1087 and 1088; any other id, a missing
            // template or a null entity falls back to 1062, the same value set at construction.
            return when (workDetailEntity?.template?.templateId) {
                9 -> 1086L
                11 -> 1087L
                12 -> 1088L
                else -> 1062L
            }
        }
    }
}
